package com.lanretix.naviwalkplus.poi.result

import androidx.lifecycle.ViewModel
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Shared by the POI result container and its item pages: each page reports the detail it shows,
 * the progress of its card/detail transition and the end of a transition. None of the flows
 * replays, so only current collectors receive a value.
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

    enum class TransitionEvent {
        END_CARD_TO_DETAIL,
        END_DETAIL_TO_CARD,
    }
}
