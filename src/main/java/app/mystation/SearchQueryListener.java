/*
 * Text listener that passes SearchView changes from MyStationRegisterTopFragment to its view
 * model. Every non-null change stores the trimmed keyword; a non-empty keyword launches
 * SearchQueryTextChange in the view model's scope, while empty text sets the station state to
 * Failure. Submitting adds no behaviour.
 */
package app.mystation;

import android.widget.SearchView;

import androidx.lifecycle.ViewModelKt;

import com.lanretix.naviwalkplus.diagram.mystation.MyStationNodeState;
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment;
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final MyStationRegisterTopFragment fragment;

    public SearchQueryListener(MyStationRegisterTopFragment myStationRegisterTopFragment) {
        this.fragment = myStationRegisterTopFragment;
    }

    // Stores the trimmed keyword and starts a search, or resets the station state when the keyword is empty.
    @Override // android.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextChange(String str) {
        MyStationRegisterTopFragment myStationRegisterTopFragment = this.fragment;
        MyStationRegisterTopViewModel myStationViewModel = myStationRegisterTopFragment.getMyStationViewModel();
        // A null query leaves all state untouched.
        if (str != null) {
            String keyword = kotlin.text.StringsKt.trim((CharSequence) str).toString();
            myStationViewModel.getKeywordState().setValue(keyword);
            // Tested after trimming, so "   " counts as empty while "  ab " becomes "ab" of length
            // 2 and starts a search; each such change launches its own coroutine.
            if (keyword.length() >= 1) {
                kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(myStationViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SearchQueryTextChange(myStationViewModel, keyword));
            } else {
                MyStationNodeState.Failure failureState = MyStationNodeState.Failure.INSTANCE;
                MutableStateFlow mutableStateFlow = myStationViewModel.getStationState();
                mutableStateFlow.getClass();
                mutableStateFlow.setValue(failureState);
            }
        }
        // Returning false lets the SearchView also apply its default handling.
        return false;
    }

    @Override // android.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextSubmit(String str) {
        // False leaves submission to the SearchView's default behaviour.
        return false;
    }
}
