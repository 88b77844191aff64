/*
 * Continuation state for RouteHistoryListViewModel's showAnnouncePinnedHistoryMigrationIfNeeded
 * suspend function. It keeps the state-machine label, the resumed result and a saved view model
 * reference across its suspension points.
 */
package app.routehistory2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListViewModel;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListViewModel", f = "RouteHistoryListViewModel.kt", l = {72, 81, 85}, m = "showAnnouncePinnedHistoryMigrationIfNeeded")
public final class AnnouncePinnedMigrationContinuation extends ContinuationImpl {
    public RouteHistoryListViewModel viewModelRef;
    public Object result;
    public final RouteHistoryListViewModel viewModel;
    public int label;

    public AnnouncePinnedMigrationContinuation(RouteHistoryListViewModel viewModel, Continuation<? super AnnouncePinnedMigrationContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label as a resume, so the suspend function reuses this
        // object instead of creating a new continuation when handleResult calls back into it.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.handleResult(this);
    }
}
