package app.homeoffice;

import androidx.lifecycle.ViewModelKt;

import app.route.ui.ErrorDialogViewModel;

public final class MyPoiRefreshAction implements ErrorDialogViewModel.Listener {
    public final MyPoiViewModel owner;

    public MyPoiRefreshAction(MyPoiViewModel myPoiViewModel) {
        this.owner = myPoiViewModel;
    }

    @Override
    public final void onAction() {
        MyPoiViewModel myPoiViewModel = this.owner;
        // This is cleared before the new fetch is scheduled, so the refetch starts with
        // fetchTabEvent empty.
        myPoiViewModel.fetchTabEvent.clear();
        // Each call schedules a fresh FetchFoldersCoroutine on the view model's scope.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(myPoiViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchFoldersCoroutine(myPoiViewModel, null));
    }
}
