/*
 * Handles the delete-all button on the history edit screen. On click it reads the view model from
 * the host binding, then picks a confirmation dialog when any search, route or diagram history
 * exists and an informational one otherwise. It launches the view model's dialog coroutine with
 * that dialog and records an analytics tap.
 */
package app.history;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import analytics.model.AnalyticsAction;
import analytics.model.AnalyticsScreen;
import analytics.model.AnalyticsEvent;


import app.handlers.FragmentEventHandler;

import app.history.home.HistoryEditTopUiModel;
import app.history.home.HistoryHomeViewModel;
import app.history.home.OnClickAllDeleteButtonLambda;

import app.route.ui.DialogUiModel;

import app.style.TextValue;


import bindings.history.ListButtonBindingImpl;

import app.coroutines.CoroutineLauncher;
import com.lanretix.naviwalkplus.R;

public final class DeleteAllHistoryListener implements View.OnClickListener {
    /** The dialog's default for a button it was given no action for: the dialog only closes. */
    private static final kotlin.jvm.functions.Function1<Object, kotlin.Unit> NO_ACTION = dialog -> kotlin.Unit.INSTANCE;


    /**
     * Must be a ListButtonBindingImpl at click time, or the cast in onClick throws
     * ClassCastException.
     */
    public final HistoryHost host;

    public interface HistoryHost {
    }

    public DeleteAllHistoryListener(HistoryHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        HistoryHomeViewModel viewModel = ((ListButtonBindingImpl) host).viewModel;
        // With no view model bound, the click does nothing, not even the analytics event.
        if (viewModel != null) {
            HistoryEditTopUiModel historyEdit = viewModel.getUiState().getValue();
            // A null UI state counts as no history. Only the confirming dialog has a working
            // action, FragmentEventHandler with code 8, plus a cancel button; the other dialog
            // offers NO_ACTION alone.
            DialogUiModel dialog = historyEdit != null && (historyEdit.hasPoiSearchHistory || historyEdit.hasRouteHistory || historyEdit.hasDiagramHistory)
                    ? new DialogUiModel(new TextValue.ResourceText(R.string.dlg_btn_history_clear_all), R.string.dlg_title_common, (kotlin.jvm.functions.Function1) new FragmentEventHandler(viewModel, 8), R.string.btn_cancel, NO_ACTION, null, null, null, NO_ACTION, NO_ACTION, false)
                    : new DialogUiModel(new TextValue.ResourceText(R.string.dlg_btn_history_clear_all_disabled), R.string.dlg_title_common, NO_ACTION, null, NO_ACTION, null, null, null, NO_ACTION, NO_ACTION, false);
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, (scope, continuation) -> new OnClickAllDeleteButtonLambda(viewModel, dialog).invoke(continuation), 3);
            // Logged on every click that has a view model, whichever dialog was chosen.
            viewModel.onResult(new AnalyticsEvent.Tap(AnalyticsScreen.HISTORY_EDIT, AnalyticsAction.DELETE_ALL_HISTORY, kotlin.collections.MapsKt.emptyMap()));
        }
    }
}
