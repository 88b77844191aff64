package app.flow4;

import kotlin.Unit;

public final class OnLifecycleAction implements Ia.a_2.c {

    public final kotlin.jvm.functions.Function0<Unit> action;

    public OnLifecycleAction(kotlin.jvm.functions.Function0<Unit> function0) {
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
        kotlin.jvm.functions.Function0<Unit> function0 = this.action;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public final void c() {
    }
}
