/*
 * Drives DiagramTopViewModel from SearchView callbacks. A text change stores the trimmed text in
 * searchKeyword, then launches QueryTextChangeLambda in the view model scope for non-empty text,
 * or otherwise resets autoCompleteQuery. A submit launches QueryTextSubmitLambda with a
 * NodeListInputArg.FromDiagramTop and reports a search tap event. Both callbacks return false, so
 * SearchView still runs its own default handling.
 */
package app.diagram2;


import android.widget.SearchView;

import androidx.lifecycle.ViewModelKt;

import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment;
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel;
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg;

import analytics.model.AnalyticsAction;
import analytics.model.AnalyticsScreen;
import analytics.model.AnalyticsEvent;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * ダイヤSearchViewのリスナを制御
 */
public final class DiagramTopSearchListener implements SearchView.OnQueryTextListener {

    public final DiagramTopFragment fragment;

    public DiagramTopSearchListener(DiagramTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextChange(String newString) {
        DiagramTopViewModel vm = this.fragment.getViewModel();
        // A null string returns before searchKeyword is touched.
        if (newString == null) {
            return false;
        }
        // Text made only of spaces trims to length 0 and takes the empty branch below.
        String query = kotlin.text.StringsKt.trim((CharSequence) newString).toString();
        vm.searchKeyword.setValue(query);

        if (query.length() >= 1) {
            // Each non-empty change launches a separate coroutine; earlier ones are not cancelled
            // here.
            kotlinx.coroutines.BuildersKt.launch(
                ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new QueryTextChangeLambda(vm, query));
        } else {
            // 入力が空のときは候補を空リストにする
            DiagramTopViewModel.UiState.SuccessState emptyState =
                new DiagramTopViewModel.UiState.SuccessState(java.util.Collections.emptyList());
            MutableStateFlow autoCompleteState = vm.autoCompleteQuery;
            autoCompleteState.setValue(emptyState);
        }
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        DiagramTopViewModel vm = this.fragment.getViewModel();
        if (query == null) {
            return false;
        }

        // Unlike onQueryTextChange, the submitted query is passed on untrimmed.
        final var nodeListInputArg = new NodeListInputArg.FromDiagramTop(query);


        // 検索する
        kotlinx.coroutines.BuildersKt.launch(
            ViewModelKt.getViewModelScope(vm), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
            new QueryTextSubmitLambda(vm, nodeListInputArg));

        // The tap event is reported right after the launch, without waiting for the search to
        // finish.
        vm.onResult(
            new AnalyticsEvent.Tap(
                AnalyticsScreen.DIAGRAM_TAB_TOP_DIAGRAM_AUTO_COMPLETE,
                AnalyticsAction.SEARCH,
                kotlin.collections.MapsKt.emptyMap()
            )
        );
        return false;
    }

}
