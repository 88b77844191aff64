/*
 * Callback that receives a POI detail list fragment to bind.
 */
package app.poi.detail;

import com.lanretix.naviwalkplus.poi.result.PoiDetailListFragment;

public interface PoiDetailListListener {
    void bindDetailList(PoiDetailListFragment fragment);
}
