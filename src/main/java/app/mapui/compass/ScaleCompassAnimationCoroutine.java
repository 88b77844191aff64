/*
 * Suspend lambda run for each tilt (from, to) pair that animates the whole compass view with a
 * ScaleAnimationWithPivot from the old value to the new one. invoke creates a new instance holding
 * the pair and runs it at once. Pairs with a null half are skipped. The animation has zero length
 * and keeps its end state, so the view jumps to the new value.
 */
package app.mapui.compass;

import kotlin.Unit;
import kotlin.Pair;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import android.view.animation.Animation;

import app.anim.ScaleAnimationWithPivot;

import app.map4.MapTilt;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.mapui.widget.compass.AbstractCompassView$setupObserveTask$1$2", f = "AbstractCompassView.kt", l = {}, m = "invokeSuspend")
public final class ScaleCompassAnimationCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    // The view that is both measured for the pivot and animated.
    public final AbstractCompassView view;

    public ScaleCompassAnimationCoroutine(AbstractCompassView AbstractCompassView, kotlin.coroutines.Continuation<? super ScaleCompassAnimationCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.view = AbstractCompassView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Pair fromTo = (Pair) state;
        MapTilt from = (MapTilt) fromTo.getFirst();
        MapTilt to = (MapTilt) fromTo.getSecond();
        // Nothing happens until the pair holds two tilts, as in the initial (null, null) state.
        if (from == null || to == null) {
            return kotlin.Unit.INSTANCE;
        }
        // The pivot is recomputed from the view's current size on each pair. getWidth() / 2 is
        // integer division before the cast, so a width of 101 gives 50.0.
        float px = (float) (view.getWidth() / 2);
        float py = (float) (view.getHeight() / 2);
        Animation anim = new ScaleAnimationWithPivot(from.value, to.value, px, py);
        anim.setDuration(0);
        // Without fillAfter, the zero-length animation would end and the view would go back to its
        // original transform.
        anim.setFillAfter(true);
        view.startAnimation(anim);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        ScaleCompassAnimationCoroutine scaleCompassAnimationCoroutine = new ScaleCompassAnimationCoroutine(this.view, (kotlin.coroutines.Continuation) continuation);
        scaleCompassAnimationCoroutine.state = obj;
        return (kotlin.coroutines.Continuation) scaleCompassAnimationCoroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Goes through create so the pair is stored on a fresh instance rather than on this one.
        return ((ScaleCompassAnimationCoroutine) (Object) create((Pair) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
