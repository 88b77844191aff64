/*
 * Implemented by the fragment component so that the base class can inject PoiResultItemFragment on
 * attach.
 */
package app.poi.detail;

import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment;

public interface PoiResultItemListener {
    void injectPoiResultItem(PoiResultItemFragment poiResultItemFragment);
}
