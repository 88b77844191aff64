/*
 * Lets the layout base pass a CurrentLocationView in for injection.
 */
package app.currentlocation;

import com.lanretix.naviwalkplus.mapui.widget.CurrentLocationView;

public interface CurrentLocationViewInjector {
    void injectView(CurrentLocationView view);
}
