/*
 * Component contract that PoiSearchTopFragmentBase uses to inject a PoiSearchTopFragment.
 */
package app.poi.searchtop;

import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment;

public interface FragmentInjector {
  void inject(PoiSearchTopFragment poiSearchTopFragment);
}
