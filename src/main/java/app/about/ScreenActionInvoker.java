package app.about;

import Jd.D_2;

/**
 * Zero-argument callback that applies the stored action to the view model captured at
 * construction.
 */
public final class ScreenActionInvoker
implements Wd.a_2 {
    public final Wd.l<ValdeVanViewModel, D_2> action;
    public final ValdeVanViewModel state;

    public ScreenActionInvoker(Wd.l<? super ValdeVanViewModel, D_2> function1, ValdeVanViewModel valdeVanViewModel) {
        this.action = (Wd.l<ValdeVanViewModel, D_2>) function1;
        this.state = valdeVanViewModel;
    }

    @Override
    public final Object invoke() {
        this.action.invoke(this.state);
        return D_2.a;
    }
}
