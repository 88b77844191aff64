package app.about;

import kotlin.Unit;

/**
 * Zero-argument callback that applies the stored action to the view model captured at
 * construction.
 */
public final class ScreenActionInvoker
implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1<ValdeVanViewModel, Unit> action;
    public final ValdeVanViewModel state;

    public ScreenActionInvoker(kotlin.jvm.functions.Function1<? super ValdeVanViewModel, Unit> function1, ValdeVanViewModel valdeVanViewModel) {
        this.action = (kotlin.jvm.functions.Function1<ValdeVanViewModel, Unit>) function1;
        this.state = valdeVanViewModel;
    }

    @Override
    public final Object invoke() {
        this.action.invoke(this.state);
        return kotlin.Unit.INSTANCE;
    }
}
