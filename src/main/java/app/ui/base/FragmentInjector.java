/*
 * Injection entry point; InjectedFragment casts its generated component to this type before
 * injecting itself.
 */
package app.ui.base;

import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListFragment;

public interface FragmentInjector {
    void inject(PoiSearchHistoryListFragment poiSearchHistoryListFragment);
}
