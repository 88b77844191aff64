/*
 * Entry point the Hilt base fragment casts its component to for injecting
 * AddressAutoCompleteFragment.
 */
package app.addresslist;

import com.lanretix.naviwalkplus.poi.addresslist.AddressAutoCompleteFragment;

public interface AddressAutoCompleteInjector {
    void inject(AddressAutoCompleteFragment obj);
}
