/*
 * Signals back navigation by emitting Unit on backChannel, with no state change.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel

/**
 * 戻るボタンタップ時のナビゲーションを行います。
 */
suspend fun PoiResultContainerViewModel.onClickBackButton() {
    backChannel.emit(Unit)
}
