package app.routehistory2;

import coroutine.Continuation2;
import coroutineimpl.ContinuationImpl;

import coroutineimpl.DebugMetadata;

import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListViewModel;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListViewModel", f = "RouteHistoryListViewModel.kt", l = {72, 81, 85}, m = "showAnnouncePinnedHistoryMigrationIfNeeded")
public final class AnnouncePinnedMigrationContinuation extends ContinuationImpl {
    public RouteHistoryListViewModel viewModelRef;
    public Object result;
    public final RouteHistoryListViewModel viewModel;
    public int label;

    public AnnouncePinnedMigrationContinuation(RouteHistoryListViewModel viewModel, Continuation2<? super AnnouncePinnedMigrationContinuation> continuation) {
        super((Continuation2) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resume. handleResult then continues from the
        // saved label instead of starting a new call.
        this.label |= Integer.MIN_VALUE;
        return RouteHistoryListViewModel.handleResult(this.viewModel, this);
    }
}
