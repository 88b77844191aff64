package app.ui.base;

import androidx.lifecycle.ViewModelKt;

import app.route.ui.ErrorDialogViewModel;

import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListViewModel;

public final class RetryHistoryLoadAction implements ErrorDialogViewModel.Listener {

    public final PoiSearchHistoryListViewModel viewModel;

    public RetryHistoryLoadAction(PoiSearchHistoryListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override // app.route.ui.ErrorDialogViewModel.Listener
    public final void onAction() {
        PoiSearchHistoryListViewModel viewModel = this.viewModel;
        ErrorDialogViewModel errorDialogViewModel = viewModel.stateHolder;
        // Loading is shown before the reload starts. The coroutine is tied to viewModelScope,
        // which is cancelled when the view model is cleared.
        errorDialogViewModel.showLoading();
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchHistoryCoroutine(viewModel, null));
    }
}
