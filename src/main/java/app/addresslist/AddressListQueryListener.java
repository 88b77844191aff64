/*
 * Writes every non-null search text change into the view model's keyword state, with no length
 * threshold or job handling here, and leaves submission to SearchView.
 */
package app.addresslist;

import android.widget.SearchView;

import kotlin.reflect.KProperty;

import com.lanretix.naviwalkplus.poi.addresslist.AddressListFragment;

import com.lanretix.naviwalkplus.poi.addresslist.AddressListViewModel;

public final class AddressListQueryListener implements SearchView.OnQueryTextListener {

    public final AddressListFragment fragment;

    public AddressListQueryListener(AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query){
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (query != null) {
            AddressListViewModel viewModel = fragment.getViewModel();
            viewModel.getClass();
            // An empty string is written too, so clearing the field resets the keyword.
            viewModel.getKeywordState().setValue(query);
            return true;
        }
        // A null query is not handled and changes nothing.
        return false;
    }
}
