package app.poi.search;

import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListFragment;

/**
 * Hilt's generated injector of PoiSearchResultListFragment: the fragment component injects its
 * view model factory.
 */
public interface PoiSearchEntryPoint {
    void injectPoiSearchResultListFragment(PoiSearchResultListFragment poiSearchResultListFragment);
}
