/*
 * Passes search text typed into a SearchView to OperationTopViewModel. Each change is trimmed and
 * stored in the view model's search text flow. Longer text then launches a SearchQueryCoroutine in
 * the view model scope, while shorter text sets the lines state to an empty Success. Both
 * callbacks return false, which leaves the SearchView's default handling in place.
 */
package app.tabtop;


import android.widget.SearchView;

import androidx.lifecycle.ViewModelKt;

import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment;
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel;

import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.MutableStateFlow;

/** Listens to the search text input of {@link OperationTopFragment}. */
public final class OperationTopSearchListener implements SearchView.OnQueryTextListener {

  public final OperationTopFragment fragment;

  public OperationTopSearchListener(OperationTopFragment f) {
    fragment = f;
  }

  @Override
  public final boolean onQueryTextSubmit(String query) {
    // Submitting does nothing extra, because results already follow each text change.
    return false;
  }

  @Override
  public final boolean onQueryTextChange(String newText) {
    OperationTopFragment.Companion companion1 = OperationTopFragment.Companion;
    OperationTopViewModel viewModel = fragment.getOperationViewModel$naviwalkplus();
    viewModel.getClass();
    // A null text leaves both the search text flow and the lines state unchanged.
    if (newText != null) {
      String query = StringsKt.trim((CharSequence) newText).toString();
      viewModel.getSearchTextFlow().setValue(query);
      // Two or more characters start a search; shorter text clears the results.
      if (query.length() >= 2) {
        // Each qualifying change launches a new coroutine, and nothing here cancels coroutines
        // launched by earlier changes.
        kotlinx.coroutines.BuildersKt.launch(
                ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new SearchQueryCoroutine(viewModel, query));
      } else {
        // Publishes an empty result directly instead of starting a search.
        OperationTopViewModel.LinesState.Success state = new OperationTopViewModel.LinesState.Success(kotlin.collections.EmptyList.INSTANCE);
        MutableStateFlow searchState = viewModel.getLinesStateFlow();
        searchState.getClass();
        searchState.setValue(state);
      }
    }
    return false;
  }
}
