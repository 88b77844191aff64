/*
 * Bridges a SearchView to the register screen. A submitted query goes to the host fragment's
 * onQueryChanged. Each text change is trimmed and stored in the view model's query flow, and then
 * either clears the autocomplete result or launches a search coroutine in the view model scope.
 */
package app.diagram.register;

import android.widget.SearchView;

import androidx.lifecycle.ViewModelKt;

import app.ui.routemodel.NodeAutoCompleteResult;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.collections.EmptyList;

import kotlin.reflect.KProperty;

import kotlin.text.StringsKt;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    /**
     * Host fragment; gives the view model on every text change and receives submitted queries.
     */
    public final DiagramRegisterTopFragment onQueryChange;

    public SearchQueryListener(DiagramRegisterTopFragment hostFragment) {
        this.onQueryChange = hostFragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        if (query == null) {
            // Returning false on a null query lets the SearchView fall back to its default submit
            // handling.
            return false;
        }
        this.onQueryChange.onQueryChanged(query);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        DiagramRegisterTopViewModel viewModel = this.onQueryChange.getViewModel();
        viewModel.getClass();
        if (query == null) {
            return false;
        }
        // Example: "  ab " becomes "ab"; whitespace-only input trims to length 0 and takes the
        // empty branch below.
        String trimmed = StringsKt.trim(query).toString();
        viewModel.getGetQuery().setValue(trimmed);
        boolean isEmpty = trimmed.length() < 1;
        MutableStateFlow resultFlow = viewModel.getAutoCompleteResult();
        if (isEmpty) {
            // An empty query clears the suggestions instead of searching
            NodeAutoCompleteResult.Companion.getClass();
            NodeAutoCompleteResult.Success nodeAutoCompleteSuccess = new NodeAutoCompleteResult.Success(java.util.Collections.emptyList());
            resultFlow.getClass();
            resultFlow.setValue(nodeAutoCompleteSuccess);
        } else {
            // The trimmed text is captured, so the search runs with exactly the value just written
            // to the query flow.
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> QueryTextChangeSuspendKt.queryTextChangeSuspend(viewModel, trimmed, continuation));
        }
        // False is returned even after handling, so the SearchView keeps its own behaviour for
        // text changes.
        return false;
    }
}
