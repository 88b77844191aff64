/*
 * Injection entry point that the fragment's generated component is cast to.
 */
package app.drabera;

import com.lanretix.naviwalkplus.diagram.drabera.DrabeRaFragment;

public interface DrabeRaInjector {
   void injectDrabeRaFragment(DrabeRaFragment fragment);
}
