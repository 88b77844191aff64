/*
 * Suspend lambda run for each heading (from, to) pair that turns the compass button from the old
 * angle to the new one. invoke goes through create, which stores the pair on a new instance.
 * invokeSuspend then starts a zero-length RotateAnimation that keeps its end state. Pairs with a
 * null half, such as the initial (null, null), are ignored.
 */
package app.mapui.compass;

import kotlin.Unit;
import kotlin.Pair;
import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.google.android.material.button.MaterialButton;

import app.map4.MapDirection;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.mapui.widget.compass.AbstractCompassView$setupObserveTask$1$1", f = "AbstractCompassView.kt", l = {}, m = "invokeSuspend")
public final class RotateCompassAnimationCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    // Pivot fixed at construction; CompassLayoutListener passes the button's center as measured
    // after layout.
    public final float pivotX;
    public final float pivotY;
    public final MaterialButton button;

    public RotateCompassAnimationCoroutine(float px, float py, MaterialButton materialButton, kotlin.coroutines.Continuation<? super RotateCompassAnimationCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.pivotX = px;
        this.pivotY = py;
        this.button = materialButton;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        Pair fromTo = (Pair) state;
        MapDirection from = (MapDirection) fromTo.getFirst();
        MapDirection to = (MapDirection) fromTo.getSecond();
        // Skips the animation until both angles exist, so the initial (null, null) state does
        // nothing.
        if (from == null || to == null) {
            return kotlin.Unit.INSTANCE;
        }
        // The four-argument RotateAnimation takes the pivots as absolute pixels from the button's
        // left and top edges; with a 48x48 button the pivot is (24, 24).
        Animation anim = new RotateAnimation(from.value, to.value, this.pivotX, this.pivotY);
        // Duration 0 together with fillAfter makes the button jump straight to to.value and stay
        // there; without fillAfter it would go back to its unrotated state.
        anim.setDuration(0);
        anim.setFillAfter(true);
        this.button.startAnimation(anim);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        RotateCompassAnimationCoroutine rotateCompassAnimationCoroutine = new RotateCompassAnimationCoroutine(this.pivotX, this.pivotY, this.button, (kotlin.coroutines.Continuation) continuation);
        rotateCompassAnimationCoroutine.state = obj;
        return (kotlin.coroutines.Continuation) rotateCompassAnimationCoroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Routing through create puts the pair on a new instance, so this instance's state is
        // never overwritten.
        return ((RotateCompassAnimationCoroutine) (Object) create((Pair) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
