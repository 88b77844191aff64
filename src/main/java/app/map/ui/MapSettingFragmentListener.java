/*
 * Callback contract that receives a MapSettingFragment through attachTo.
 */
package app.map.ui;

import com.lanretix.naviwalkplus.map.MapSettingFragment;

public interface MapSettingFragmentListener {
    void attachTo(MapSettingFragment fragment);
}
