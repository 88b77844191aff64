package app.flow4;

import app.map.core.CameraMover;

import kotlin.Unit;

public final class OnLifecycleAction implements CameraMover.LifecycleListener {

    public final kotlin.jvm.functions.Function0<Unit> action;

    public OnLifecycleAction(kotlin.jvm.functions.Function0<Unit> function0) {
        this.action = function0;
    }

    @Override
    public final void onCreate() {
    }

    /**
     * Only onResume() (the animation ran to its end) runs the action. onCreate() and onPause()
     * do nothing, and a null action is skipped.
     */
    @Override
    public final void onResume() {
        kotlin.jvm.functions.Function0<Unit> function0 = this.action;
        if (function0 != null) {
            function0.invoke();
        }
    }

    @Override
    public final void onPause() {
    }
}
