package app.mystation;

import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment;

/**
 * The object from j() is cast to this type so that HiltRegisterTopFragment can inject itself.
 */
public interface RegisterTopFragmentInjector {
    void inject(MyStationRegisterTopFragment myStationRegisterTopFragment);
}
