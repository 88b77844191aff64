/*
 * Listens to RecyclerView scrolling and, only while the layout is in the StableDetail state,
 * records whether the list can still scroll upward and publishes the scroll offset as a progress
 * value capped at 1.
 */
package com.lanretix.naviwalkplus.poi.result

import androidx.recyclerview.widget.RecyclerView

/**
 * リストのスクロール位置を PoiResultItemMotionLayout の状態へ反映します。
 */
class PoiResultScrollListener(
    private val layout: PoiResultItemMotionLayout
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // StableDetail 状態でない場合はスクロール状態を更新しない。
        if (layout.state !is PoiResultItemMotionLayout.TransitionState.StableDetail) return

        // 上方向へまだスクロールできるかどうかを保持する。
        val canScrollVertically = recyclerView.canScrollVertically(-1)
        layout.state = PoiResultItemMotionLayout.TransitionState.StableDetail(canScrollVertically)

        // スクロール量を基準値で割った割合（最大 1）を通知する。
        layout.activePointerId?.toInt()
            ?.let { extent ->
                val progress = (recyclerView.computeVerticalScrollOffset().toFloat() / extent)
                    .takeIf { it <= 1f } ?: 1f
                layout.scrollProgressSource.value = progress
            }
    }
}
