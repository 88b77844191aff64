/*
 * Contract that HiltFragmentBase casts its component to, so it can inject a ValdeVanFragment once
 * on attach.
 */
package app.valdevan;

import com.lanretix.naviwalkplus.route.valdevan.ValdeVanFragment;

public interface ValdeVanFragmentInjector {
    void inject(ValdeVanFragment valdeVanFragment);
}
