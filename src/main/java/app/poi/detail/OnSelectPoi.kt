/*
 * Sets the loading flag when a POI is selected; no other state changes.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel

/**
 * POI選択時の状態を更新します。
 */
suspend fun PoiResultContainerViewModel.onSelectPoi() {
    isLoadingState.value = true
}
