package app.routehistory2;

import app.route.ui.ErrorDialogViewModel;

import androidx.lifecycle.ViewModelKt;

import app.coroutines.CoroutineLauncher;

import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListViewModel;

/**
 * Dialog action that retries the history fetch in the view model's scope, so the work is cancelled
 * when the view model is cleared.
 */
public final class MigrationDialogListener implements ErrorDialogViewModel.Listener {
    public final RouteHistoryListViewModel viewModel;

    public MigrationDialogListener(RouteHistoryListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onAction() {
        RouteHistoryListViewModel _viewModel = this.viewModel;
        // Loading starts before launch so the indicator is already shown when the fetch begins.
        // ErrorDialogViewModel.hide sets the loading status.
        _viewModel.getLoadingState().hide();
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(_viewModel), null, null, (scope, continuation) -> _viewModel.getUseCase().loadOrderByTime(continuation), 3);
    }
}
