/*
 * A linear layout manager whose smooth scroll brings the target item flush with the list's start
 * edge, or its end edge when reverseLayout is set, instead of stopping as soon as the item becomes
 * visible.
 */
package com.lanretix.naviwalkplus.uicommon.widget.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SmoothScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    /**
     * スムーススクロール時、指定位置のchild要素がリストの先頭（reverseLayoutの場合は末尾）に揃うようにスクロールします。
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val linearSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            // Only vertical scrolling consults this, so with horizontal orientation the scroller's
            // default horizontal preference still applies.
            override fun getVerticalSnapPreference(): Int {
                return if (reverseLayout) {
                    SNAP_TO_END
                } else {
                    SNAP_TO_START
                }
            }
        }
        // The target must be set before startSmoothScroll, which reads it to begin scrolling.
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
