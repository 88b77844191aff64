/*
 * Binds one MenuType value to a one-argument action so it can be passed where a no-argument
 * callback is expected; each invoke calls the action with that same value and returns Unit.
 */
package app.about;

import kotlin.Unit;

public final class ScreenActionInvoker
implements kotlin.jvm.functions.Function0<Unit> {
    public final kotlin.jvm.functions.Function1<MenuType, Unit> action;
    public final MenuType state;

    public ScreenActionInvoker(kotlin.jvm.functions.Function1<? super MenuType, Unit> function1, MenuType menuType) {
        this.action = (kotlin.jvm.functions.Function1<MenuType, Unit>) function1;
        this.state = menuType;
    }

    @Override
    public final Unit invoke() {
        this.action.invoke(this.state);
        return kotlin.Unit.INSTANCE;
    }
}
