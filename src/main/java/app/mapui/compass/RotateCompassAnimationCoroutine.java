package app.mapui.compass;

import Jd.D_2;
import Jd.m_2;
import Jd.o_2;

import Wd.p_2;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.google.android.material.button.MaterialButton;

import app.map4.MapDirection;

/**
 * Applies each (previous, current) heading pair as an instant rotation of the button around the
 * pivot fixed after layout.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.mapui.widget.compass.AbstractCompassView$setupObserveTask$1$1", f = "AbstractCompassView.kt", l = {}, m = "invokeSuspend")
public final class RotateCompassAnimationCoroutine extends Pd.i implements p_2 {
    public Object state;
    public final float pivotX;
    public final float pivotY;
    public final MaterialButton button;

    public RotateCompassAnimationCoroutine(float px, float py, MaterialButton materialButton, Nd.d<? super RotateCompassAnimationCoroutine> continuation) {
        super(2, (Nd.d) continuation);
        this.pivotX = px;
        this.pivotY = py;
        this.button = materialButton;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o_2.b(obj);
        m_2 fromTo = (m_2) state;
        MapDirection from = (MapDirection) fromTo.a;
        MapDirection to = (MapDirection) fromTo.b;
        // The state starts as (null, null); nothing is drawn until the first heading arrives,
        // after which both sides are set.
        if (from == null || to == null) {
            return D_2.a;
        }
        Animation anim = new RotateAnimation(from.value, to.value, this.pivotX, this.pivotY);
        // Zero duration with fillAfter leaves the button at the new angle at once instead of
        // snapping back; e.g. (30, 45) ends at 45 degrees.
        anim.setDuration(0);
        anim.setFillAfter(true);
        this.button.startAnimation(anim);
        return D_2.a;
    }

    @Override
    public final Nd.d<D_2> create(Object obj, Nd.d<?> continuation) {
        RotateCompassAnimationCoroutine rotateCompassAnimationCoroutine = new RotateCompassAnimationCoroutine(this.pivotX, this.pivotY, this.button, (Nd.d) continuation);
        // Keeps the emitted pair for invokeSuspend to read.
        rotateCompassAnimationCoroutine.state = obj;
        return (Nd.d) rotateCompassAnimationCoroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RotateCompassAnimationCoroutine) (Object) create((m_2) p1, (Nd.d) p2)).invokeSuspend(D_2.a);
    }
}
