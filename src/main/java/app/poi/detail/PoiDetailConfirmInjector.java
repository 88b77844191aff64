/*
 * Implemented by the fragment component so that the base class can inject PoiDetailConfirmFragment
 * on attach.
 */
package app.poi.detail;

import com.lanretix.naviwalkplus.poi.result.PoiDetailConfirmFragment;

public interface PoiDetailConfirmInjector {
    void injectPoiDetailConfirm(PoiDetailConfirmFragment poiDetailConfirmFragment);
}
