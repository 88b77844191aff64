/*
 * Retry listener for the search-history error dialog. onAction() switches stateHolder to loading,
 * then starts FetchHistoryCoroutine in the view model's scope, so the work is cancelled when the
 * view model is cleared.
 */
package app.ui.base;

import androidx.lifecycle.ViewModelKt;

import app.route.ui.ErrorDialogViewModel;

import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryViewModel;

public final class RetryHistoryLoadAction implements ErrorDialogViewModel.Listener {

    public final PoiSearchHistoryViewModel viewModel;

    public RetryHistoryLoadAction(PoiSearchHistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // app.route.ui.ErrorDialogViewModel.Listener
    public final void onAction() {
        PoiSearchHistoryViewModel viewModel = this.viewModel;
        ErrorDialogViewModel errorDialogViewModel = viewModel.stateHolder;
        errorDialogViewModel.showLoading();
        // launch returns at once without waiting for the coroutine, so onAction() does not block.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new FetchHistoryCoroutine(viewModel).execute(continuation));
    }
}
