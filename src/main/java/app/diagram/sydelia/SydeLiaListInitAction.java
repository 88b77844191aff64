package app.diagram.sydelia;

import kotlin.Unit;

import androidx.lifecycle.ViewModelKt;
import com.lanretix.naviwalkplus.diagram.stopstationlist.EmitEventCoroutine;
import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel;

public final class SydeLiaListInitAction implements kotlin.jvm.functions.Function1 {
    public final boolean showContents;
    public final SydeLiaListViewModel viewModel;

    public SydeLiaListInitAction(boolean showContents, SydeLiaListViewModel sydeLiaListViewModel) {
        this.showContents = showContents;
        this.viewModel = sydeLiaListViewModel;
    }

    @Override
    public final Object invoke(Object input) {
        // When showContents is false, an EmitEventCoroutine carrying Dismiss is handed to K.c.d
        // with the view model's scope. When it is true nothing is emitted. kotlin.Unit.INSTANCE is returned in
        // both cases.
        if (!this.showContents) {
            // Nothing to show: emit a dismiss event from the view model's scope
            SydeLiaListViewModel.UiEvent.Dismiss dismiss = SydeLiaListViewModel.UiEvent.Dismiss.INSTANCE;
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this.viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new EmitEventCoroutine(this.viewModel, dismiss, null));
        }
        Unit unit = kotlin.Unit.INSTANCE;
        return unit;
    }
}
