/*
 * Implemented by the fragment component so that PoiResultContainerFragmentBase can bind the
 * container on attach.
 */
package app.poi.detail;

import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment;

public interface PoiResultContainerListener {
    void bindContainer(PoiResultContainerFragment poiResultContainerFragment);
}
