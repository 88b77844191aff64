/*
 * A MotionLayout that turns its own transitions into flows. At construction it passes itself to a
 * PoiResultItemTransitionListener, so that listener can reach the state fields and the two
 * reporting methods. Progress goes out on a non-replaying shared flow. The list's scroll fraction
 * is held in a state flow that starts at 0. Finished transitions are emitted from the view tree
 * lifecycle owner's scope.
 */
package com.lanretix.naviwalkplus.poi.result

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * POI結果アイテムのカード⇔詳細の遷移を行う MotionLayout。
 *
 * 遷移状態と、遷移・スクロールの進み具合をリスナーやフラグメントへ渡します。
 */
class PoiResultItemMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MotionLayout(context, attrs, defStyleAttr) {

    /**
     * カード／詳細のどの状態にあるか。
     */
    sealed class TransitionState {
        /** スワイプ開始直後のカード */
        object CollapsedCard : TransitionState()

        /** 詳細へ向けて遷移中 */
        object ExpandedDetail : TransitionState()

        /** カード表示で停止 */
        object CardState : TransitionState()

        /**
         * 詳細表示で停止。
         *
         * @property interactionLocked リストがまだ上へスクロールできる間は true で、下方向のドラッグで遷移を再開しない
         */
        data class StableDetail(val interactionLocked: Boolean) : TransitionState()
    }

    /** 現在の遷移状態。最初はカード表示。 */
    var state: TransitionState = TransitionState.CardState

    /** ドラッグ開始時の画面上の Y 座標。ドラッグしていない間は null。 */
    var downRawY: Float? = null

    /** システムバー上端のインセット高さ。スクロール割合の基準にも使う。未取得の間は null。 */
    var activePointerId: Int? = null

    /** 遷移の進み具合（0〜1） */
    val transitionProgressSource: MutableSharedFlow<Float> = MutableSharedFlow()

    /** 詳細リストのスクロール割合（0〜1） */
    val scrollProgressSource: MutableStateFlow<Float> = MutableStateFlow(0f)

    /** 遷移完了イベント。フラグメントが共有 ViewModel へ送る。 */
    val combinedTransitionState: MutableSharedFlow<PoiResultSharedViewModel.TransitionEvent> = MutableSharedFlow()

    init {
        // The layout's own listener keeps state up to date and reports finished transitions.
        addTransitionListener(PoiResultItemTransitionListener(this))
    }

    /**
     * 遷移の進み具合を流します。
     */
    suspend fun onTransitionProgress(progress: Float) {
        // The flow has no buffer, so this suspends until every current collector has taken the
        // value. A value emitted while there is no collector is lost.
        transitionProgressSource.emit(progress)
    }

    /**
     * 遷移完了を流します。ライフサイクルオーナーがなければ送りません。
     */
    fun sendTransitionEvent(event: PoiResultSharedViewModel.TransitionEvent) {
        // The launch is tied to the owner's lifecycleScope, so it is cancelled if that lifecycle
        // is destroyed before the emit completes.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            combinedTransitionState.emit(event)
        }
    }
}
