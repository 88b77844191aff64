package app.flow4;

import Jd.D_2;

public final class OnLifecycleAction implements Ia.a_2.c {

    public final Wd.a_2<D_2> action;

    public OnLifecycleAction(Wd.a_2<D_2> function0) {
        this.action = function0;
    }

    @Override
    public final void a() {
    }

    /**
     * Only b() runs the action. a() and c() do nothing, and a null action is skipped.
     */
    @Override
    public final void b() {
        Wd.a_2<D_2> function0 = this.action;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public final void c() {
    }
}
