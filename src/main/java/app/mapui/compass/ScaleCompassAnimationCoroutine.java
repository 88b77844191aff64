package app.mapui.compass;

import Jd.D_2;
import Jd.m_2;
import Jd.o_2;

import Wd.p_2;

import android.view.animation.Animation;

import app.anim.ScaleAnimationWithPivot;

import app.map4.MapTilt;

/**
 * Applies each (previous, current) tilt pair as an instant scale of the whole compass view.
 */
@Pd.e(c = "com.lanretix.naviwalkplus.mapui.widget.compass.AbstractCompassView$setupObserveTask$1$2", f = "AbstractCompassView.kt", l = {}, m = "invokeSuspend")
public final class ScaleCompassAnimationCoroutine extends Pd.i implements p_2 {
    public Object state;
    public final AbstractCompassView view;

    public ScaleCompassAnimationCoroutine(AbstractCompassView AbstractCompassView, Nd.d<? super ScaleCompassAnimationCoroutine> continuation) {
        super(2, (Nd.d) continuation);
        this.view = AbstractCompassView;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o_2.b(obj);
        m_2 fromTo = (m_2) state;
        MapTilt from = (MapTilt) fromTo.a;
        MapTilt to = (MapTilt) fromTo.b;
        // Skips the initial (null, null) state until a first tilt arrives.
        if (from == null || to == null) {
            return D_2.a;
        }
        // Unlike the rotation pivot, this is read at every emission; integer halves, so 101 px
        // tall gives 50.0.
        float px = (float) (view.getWidth() / 2);
        float py = (float) (view.getHeight() / 2);
        Animation anim = new ScaleAnimationWithPivot(from.value, to.value, px, py);
        // Zero duration with fillAfter holds the target scale rather than reverting.
        anim.setDuration(0);
        anim.setFillAfter(true);
        view.startAnimation(anim);
        return D_2.a;
    }

    @Override
    public final Nd.d<D_2> create(Object obj, Nd.d<?> continuation) {
        ScaleCompassAnimationCoroutine scaleCompassAnimationCoroutine = new ScaleCompassAnimationCoroutine(this.view, (Nd.d) continuation);
        scaleCompassAnimationCoroutine.state = obj;
        return (Nd.d) scaleCompassAnimationCoroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ScaleCompassAnimationCoroutine) (Object) create((m_2) p1, (Nd.d) p2)).invokeSuspend(D_2.a);
    }
}
