/*
 * Combining lambda for a three-argument suspend function that pairs an integer with a
 * LocationMode. invoke unboxes the first argument as a Number, casts the second, stores both in a
 * fresh instance bound to the given continuation, and runs invokeSuspend at once. invokeSuspend
 * rethrows a failed result and otherwise returns the Pair without suspending.
 */
package app.flow3;

import app.map3.LocationMode;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "com.lanretix.naviwalkplus.usecase.navigation.NavigationUseCase$observePlayGuidanceVoiceWhenTracking$1", f = "NavigationUseCase.kt", l = {}, m = "invokeSuspend")
public final class VoiceGuidanceLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public int intValue;
    public LocationMode guidance;

    @Override
    public final Object invoke(Object value, Object locationModeArg, Object continuationArg) {
        // A first argument that is not a Number throws ClassCastException, and a fractional Number
        // such as 2.7 is truncated to 2.
        int intValue = ((Number) value).intValue();
        LocationMode locationMode = (LocationMode) locationModeArg;
        // A new instance per call keeps the fields of overlapping calls apart.
        final VoiceGuidanceLambda voiceGuidanceLambda = new VoiceGuidanceLambda(3, (Continuation) continuationArg);
        voiceGuidanceLambda.intValue = intValue;
        voiceGuidanceLambda.guidance = locationMode;
        return voiceGuidanceLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        int i = this.intValue;
        LocationMode locationMode = this.guidance;
        Integer num = new Integer(i);
        return new Pair(num, locationMode);
    }

    public VoiceGuidanceLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
