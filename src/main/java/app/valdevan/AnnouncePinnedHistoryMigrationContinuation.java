/*
 * Coroutine continuation frame for ValdeVanViewModel's showAnnouncePinnedHistoryMigrationIfNeeded
 * suspend function. It holds the state machine label, the last resume value and a saved view model
 * between suspension points. On resume it stores the value, flags the label and re-enters
 * checkHistoryAndShowDialog with itself as the frame.
 */
package app.valdevan;

import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel", f = "ValdeVanViewModel.kt", l = {202, 213, 217}, m = "showAnnouncePinnedHistoryMigrationIfNeeded")
public final class AnnouncePinnedHistoryMigrationContinuation extends ContinuationImpl {
    public int label;
    public final ValdeVanViewModel ownerViewModel;
    public Object result;
    public ValdeVanViewModel viewModel;

    public AnnouncePinnedHistoryMigrationContinuation(ValdeVanViewModel valdeVanViewModel, Continuation<? super AnnouncePinnedHistoryMigrationContinuation> continuation) {
        super((Continuation) continuation);
        this.ownerViewModel = valdeVanViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this frame as being resumed, so the re-entered function
        // reuses it and does not create a new one.
        this.label |= Integer.MIN_VALUE;
        return this.ownerViewModel.checkHistoryAndShowDialog(this);
    }
}
