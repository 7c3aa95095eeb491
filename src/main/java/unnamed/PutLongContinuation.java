/*
 * Writes one long value into shared preferences as a coroutine body. The constructor captures the
 * helper, options, key and value, and create copies them into a fresh instance bound to a new
 * continuation. invokeSuspend then looks up the preferences for the options and stores the pair
 * with apply, which updates the in-memory value at once and writes to disk later.
 */
package unnamed;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PutLongContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SharedPreferencesHelper $store;
    public final SharedPreferencesPigeonOptions $options;
    public final String $key;
    public final long $value;

    public PutLongContinuation(SharedPreferencesHelper preferencesHelper, SharedPreferencesPigeonOptions sharedPreferencesPigeonOptions, String key, long value, Continuation continuation) {
        super(2, continuation);
        this.$store = preferencesHelper;
        this.$options = sharedPreferencesPigeonOptions;
        this.$key = key;
        this.$value = value;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((PutLongContinuation) create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new PutLongContinuation(this.$store, this.$options, this.$key, this.$value, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows a failure the coroutine was resumed with, so nothing is written in that case.
        ResultKt.throwOnFailure(object);
        SharedPreferencesHelper.getSharedPreferences(this.$store, this.$options).edit().putLong(this.$key, this.$value).apply();
        return Unit.INSTANCE;
    }
}
