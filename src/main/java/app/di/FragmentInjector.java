/*
 * Injection entry point that HiltFragment's generated component is cast to, to fill the congestion
 * tab fragment's fields.
 */
package app.di;

import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabFragment;

public interface FragmentInjector {
  void inject(SydeLiaCongestionTabFragment fragment);
}
