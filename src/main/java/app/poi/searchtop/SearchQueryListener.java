/*
 * Connects the fragment's SearchView to PoiSearchTopViewModel. Each text change is trimmed and
 * stored as queryText. The view model then fetches suggestions once the text reaches the minimum
 * length, and below that it publishes an empty successful result instead. A submit passes the raw
 * query to submitQuery and records a SEARCH tap event, whose screen depends on whether the search
 * was opened from the map or from navigation. Both callbacks return false, leaving SearchView's
 * default handling in place.
 */
package app.poi.searchtop;

import android.widget.SearchView;

import androidx.lifecycle.ViewModelKt;

import analytics.model.AnalyticsAction;
import analytics.model.AnalyticsScreen;
import analytics.model.AnalyticsEvent;
import app.factory.AutoComplete;
import app.ui.routemodel.AutoCompleteResult;

import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment;
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel;
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    /**
     * Source of the view model; getViewModel is called on every event rather than cached.
     */
    public final PoiSearchTopFragment fragment;

    public SearchQueryListener(final PoiSearchTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextChange(final String query) {

        final PoiSearchTopViewModel poiSearchTopViewModel = fragment.getViewModel();
        // A null query changes nothing, not even queryText.
        if (query != null) {
            String trimmedQuery = StringsKt.trim(query).toString();
            poiSearchTopViewModel.queryText.setValue(trimmedQuery);
            int length = trimmedQuery.length();
            boolean singleCharSearchEnabled = poiSearchTopViewModel.singleCharSearchEnabled;
            // Too short a query clears the suggestions instead of searching
            if (length >= (singleCharSearchEnabled ? 1 : 2)) {
                poiSearchTopViewModel.fetchAutoComplete(singleCharSearchEnabled, trimmedQuery);
            } else {
                EmptyList emptyList = EmptyList.INSTANCE;
                // Three empty lists form an empty but successful autocomplete, so the suggestion
                // list clears rather than showing an error.
                AutoCompleteResult.Success emptyResult =
                        new AutoCompleteResult.Success(new AutoComplete(emptyList, emptyList, emptyList));
                poiSearchTopViewModel.autoCompleteResult.setValue(emptyResult);
            }
        }
        // false asks SearchView to keep its default suggestion behaviour.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(final String query) {

        final PoiSearchTopViewModel poiSearchTopViewModel = fragment.getViewModel();
        if (query == null) {
            return false;
        }
        // Unlike onQueryTextChange, the submitted query is not trimmed before it reaches the view
        // model.
        poiSearchTopViewModel.submitQuery(query);
        PoiSearchTypeParameter searchType = poiSearchTopViewModel.searchType;
        AnalyticsScreen screen;
        if (searchType instanceof PoiSearchTypeParameter.FromMap) {
            screen = AnalyticsScreen.POI_SEARCH_TOP_MAP_TAB_AUTO_COMPLETE;
        } else {
            // Search types other than FromMap and FromNavi throw, after submitQuery has already
            // run.
            if (!(searchType instanceof PoiSearchTypeParameter.FromNavi)) {
                throw new NoWhenBranchMatchedException();
            }
            screen = AnalyticsScreen.POI_SEARCH_TOP_NAVI_TAB_AUTO_COMPLETE;
        }
        // The tap event carries no extra parameters, only the screen and the SEARCH action.
        poiSearchTopViewModel.track(
                new AnalyticsEvent.Tap(
                                screen,
                                AnalyticsAction.SEARCH,
                                MapsKt.emptyMap()
                )
        );
        return false;
    }
}
