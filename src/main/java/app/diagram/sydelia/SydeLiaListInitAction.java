package app.diagram.sydelia;

import Jd.D_2;

import androidx.lifecycle.ViewModelKt;
import com.lanretix.naviwalkplus.diagram.stopstationlist.EmitEventCoroutine;
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel;

public final class SydeLiaListInitAction implements Wd.l {
    public final boolean showContents;
    public final SydeLiaListViewModel viewModel;

    public SydeLiaListInitAction(boolean showContents, SydeLiaListViewModel sydeLiaListViewModel) {
        this.showContents = showContents;
        this.viewModel = sydeLiaListViewModel;
    }

    @Override
    public final Object invoke(Object input) {
        // When showContents is false, an EmitEventCoroutine carrying Dismiss is handed to K.c.d
        // with the view model's scope. When it is true nothing is emitted. D_2.a is returned in
        // both cases.
        if (!this.showContents) {
            // Nothing to show: emit a dismiss event from the view model's scope
            SydeLiaListViewModel.UiEvent.Dismiss dismiss = SydeLiaListViewModel.UiEvent.Dismiss.INSTANCE;
            K.c.d(ViewModelKt.getViewModelScope(this.viewModel), null, null,
                    new EmitEventCoroutine(this.viewModel, dismiss, null), 3);
        }
        D_2 unit = D_2.a;
        return unit;
    }
}
