/*
 * Turns search field edits into address lookups on the fragment's view model. A query shorter than
 * two characters cancels any running lookup and publishes an empty success result; a longer one
 * cancels the running job and starts a new coroutine running updateInputText. Because each change
 * cancels the previous job first, at most one lookup started here is active at a time.
 */
package app.addresslist;

import kotlin.collections.EmptyList;

import android.widget.SearchView;

import androidx.lifecycle.ViewModelKt;

import app.activity.ApiResult;


import com.lanretix.naviwalkplus.poi.addresslist.AddressAutoCompleteFragment;

import com.lanretix.naviwalkplus.poi.addresslist.AddressAutoCompleteViewModel;

import kotlinx.coroutines.Job;

public final class AddressAutoCompleteQueryListener implements SearchView.OnQueryTextListener  {

    public final AddressAutoCompleteFragment fragment;

    public AddressAutoCompleteQueryListener(AddressAutoCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (query != null) {
            AddressAutoCompleteViewModel viewModel = fragment.getViewModel();
            viewModel.getClass();
            // For example "a" (length 1) clears the results, while "ab" (length 2) starts a
            // lookup.
            if (query.length() < 2) {
                Job running = viewModel.getJob();
                if (running != null) {
                    running.cancel(null);
                }
                // An empty list wrapped as a success, so observers show no suggestions rather than
                // an error.
                viewModel.getResultState().setValue(new ApiResult.SuccessResult<>(EmptyList.INSTANCE, null));
            } else {
                Job job = viewModel.getJob();
                if (job != null) {
                    job.cancel(null);
                }
                // Launched in the view model scope, so the lookup is also cancelled when the view
                // model is cleared.
                viewModel.setJob(kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> UpdateInputTextCoroutineKt.updateInputText(viewModel, query, continuation)));
            }
            return true;
        }
        // A null query is not handled and leaves the view model untouched.
        return false;
    }
}
