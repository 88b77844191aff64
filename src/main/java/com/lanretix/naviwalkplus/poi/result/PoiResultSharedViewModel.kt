package com.lanretix.naviwalkplus.poi.result

import androidx.lifecycle.ViewModel
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import app.poi.model.PoiItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shared by the POI result container and its item pages: each page reports the detail it shows,
 * the progress of its card/detail transition and the end of a transition. The event flows do
 * not replay, so only current collectors receive a value.
 */
class PoiResultSharedViewModel : ViewModel() {

    /**
     * 詳細が更新されたPOI
     */
    val itemDetailFlow = MutableSharedFlow<Poi>()

    /**
     * カードから詳細への遷移の進捗（0〜1）
     */
    val transitionProgressFlow = MutableSharedFlow<Float>()

    /**
     * 遷移の完了イベント
     */
    val transitionFlow = MutableSharedFlow<TransitionEvent>()

    /**
     * 他画面から戻された選択結果（未受信・適用済みは null）
     */
    val selectedItem = MutableStateFlow<PoiItem?>(null)

    /**
     * コンテナが最初に保存した復元状態（以後は上書きしない）
     */
    val restoreFlow = MutableStateFlow<PoiResultSavedState.SavedItemRestoreState?>(null)

    enum class TransitionEvent {
        END_CARD_TO_DETAIL,
        END_DETAIL_TO_CARD,
    }
}
