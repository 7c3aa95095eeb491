/*
 * A coroutine body that only completes: invokeSuspend rethrows any failure it was resumed with and
 * otherwise returns Unit. create always builds the new instance with arity 2, whatever arity this
 * one received.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@SuppressWarnings("ALL")
public final class NoOpContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public NoOpContinuation(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((NoOpContinuation) create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new NoOpContinuation(2, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(object);
        return Unit.INSTANCE;
    }
}
