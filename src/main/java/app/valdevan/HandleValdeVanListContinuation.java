/*
 * Continuation frame for ValdeVanViewModel's handleValdeVanList suspend function. It keeps the
 * state machine label, the resume value, and locals such as the bookmark list and current item
 * across suspension. Resuming stores the value and re-enters refreshItems with a null first
 * argument and this frame.
 */
package app.valdevan;

import java.util.List;

import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel", f = "ValdeVanViewModel.kt", l = {176}, m = "handleValdeVanList")
public final class HandleValdeVanListContinuation extends ContinuationImpl {
    public ValdeVanViewModel savedViewModel;
    public ValdeVanUiModel currentItem;
    public int label;
    public List routeBookmarks;
    public Object state;
    public final ValdeVanViewModel viewModel;

    public HandleValdeVanListContinuation(ValdeVanViewModel valdeVanViewModel, Continuation<? super HandleValdeVanListContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = valdeVanViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.state = obj;
        // The sign bit flags the frame as resumed, so the callee continues from the stored label
        // and does not start fresh.
        this.label |= Integer.MIN_VALUE;
        return viewModel.refreshItems(null, this);
    }
}
