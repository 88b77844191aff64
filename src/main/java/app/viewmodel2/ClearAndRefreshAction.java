/*
 * Error-dialog listener that, when its action fires, first hides the view model's messenger and
 * then starts a SetupDranoTroJob coroutine. The coroutine runs in the view model's scope, so it is
 * cancelled when the view model is cleared.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModelKt;

import app.route.ui.ErrorDialogViewModel;

public final class ClearAndRefreshAction implements ErrorDialogViewModel.Listener {

    public final DranoTroSettingViewModel viewModel;

    public ClearAndRefreshAction(DranoTroSettingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onAction() {
        DranoTroSettingViewModel viewModel2 = this.viewModel;
        DranoTroSettingViewModel viewModel3 = viewModel2;
        viewModel3.getMessenger().hide();
        // With an empty context and default start, the job is scheduled at once, and launch
        // returns without waiting for it.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel3), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SetupDranoTroJob(viewModel3, null));
    }
}
