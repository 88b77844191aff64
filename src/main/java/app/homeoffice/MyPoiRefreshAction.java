/*
 * Retry listener for the MyPoi error dialog: it hides the event queue state, then launches the
 * folder fetch in the view model's scope.
 */
package app.homeoffice;

import androidx.lifecycle.ViewModelKt;

import app.route.ui.ErrorDialogViewModel;

public final class MyPoiRefreshAction implements ErrorDialogViewModel.Listener {
    /**
     * The view model whose state is reset and whose scope runs the fetch.
     */
    public final MyPoiViewModel owner;

    public MyPoiRefreshAction(MyPoiViewModel myPoiViewModel) {
        this.owner = myPoiViewModel;
    }

    @Override
    public final void onAction() {
        MyPoiViewModel myPoiViewModel = this.owner;
        // The error is cleared (loading shown) before the new fetch is scheduled.
        myPoiViewModel.getEventQueue().hide();
        // Each action starts a new fetch; it belongs to the view model scope, so it is cancelled
        // when the view model is cleared.
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(myPoiViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> FetchFoldersCoroutineKt.fetchFoldersCoroutine(myPoiViewModel, continuation));
    }
}
