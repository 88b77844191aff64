/*
 * Callback contract that receives a ShadeMapFragment through attachTo.
 */
package app.map.ui;

import com.lanretix.naviwalkplus.map.ShadeMapFragment;

public interface ShadeMapFragmentListener {
    void attachTo(ShadeMapFragment fragment);
}
