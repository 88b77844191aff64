/*
 * Callback that receives a map result list fragment to bind.
 */
package app.poi.detail;

import com.lanretix.naviwalkplus.poi.result.PoiMapResultListFragment;

public interface MapResultListListener {
    void bindMapResultList(PoiMapResultListFragment fragment);
}
