/*
 * Component interface the register-top fragment base casts to and calls to inject itself.
 */
package app.norvorio;

import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioRegisterTopFragment;

public interface FragmentInjector {
    void injectFragment(NorvoRioRegisterTopFragment norvoRioRegisterTopFragment);
}
