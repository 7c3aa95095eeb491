/*
 * Lookups and folds see only the wrapped context's elements. plus and minusKey return the
 * delegate's results, so the throwable is not carried into any context they produce. It stays
 * readable only through this object's error field.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

// Forwards every context operation to the wrapped context and carries a throwable alongside it.
public final class ThrowableDelegate implements CoroutineContext {
    public final CoroutineContext delegate;
    public final Throwable error;

    public ThrowableDelegate(CoroutineContext coroutineContext, Throwable th) {
        this.delegate = coroutineContext;
        this.error = th;
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        return this.delegate.fold(obj, function2);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return this.delegate.plus(coroutineContext);
    }

    @Override
    public final Element get(Key key) {
        return this.delegate.get(key);
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return this.delegate.minusKey(key);
    }
}
