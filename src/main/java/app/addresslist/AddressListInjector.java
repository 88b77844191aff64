/*
 * Entry point for injecting AddressListFragment from the Hilt base fragment.
 */
package app.addresslist;

import com.lanretix.naviwalkplus.poi.addresslist.AddressListFragment;

public interface AddressListInjector {
    void inject(AddressListFragment obj);
}
