package com.lanretix.naviwalkplus.poi.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * POI結果画面が SavedStateHandle に残す状態。
 */
object PoiResultSavedState {
    /**
     * 結果一覧の復元用の状態
     *
     * @property targetPage 表示していたページ
     * @property poiId そのページのPOIのID
     * @property itemTransitionProgress 項目の遷移の進み具合 (0〜1)
     * @property needsToRestoreItemState 項目の状態 (畳んだページ) を戻すか
     */
    @Parcelize
    data class SavedItemRestoreState(
        val targetPage: Int,
        val poiId: String?,
        val itemTransitionProgress: Float,
        val needsToRestoreItemState: Boolean,
    ) : Parcelable
}
