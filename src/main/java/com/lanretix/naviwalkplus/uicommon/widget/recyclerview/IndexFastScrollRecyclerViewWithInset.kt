/*
 * Reports the list's height to the fast-scroll base class minus a bottom inset, so its layout fits
 * above that inset. A size change that arrives before any inset is known is replayed once
 * setBottomInset supplies one.
 */
package com.lanretix.naviwalkplus.uicommon.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.R
import `in`.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView

class IndexFastScrollRecyclerViewWithInset(context: Context, attrs: AttributeSet?) : IndexFastScrollRecyclerView(context, attrs, R.attr.recyclerViewStyle) {

    /**
     * Null means no inset has been supplied yet, and onSizeChanged then subtracts 0.
     */
    private var bottomInsets: Int? = null

    // 下部インセットが未設定のままサイズ変更を受けた場合 true
    private var sbIsParentNotifiedOfSizeChanges = false

    // 下部インセット分だけ高さを差し引いてサイズ変更を通知する
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        sbIsParentNotifiedOfSizeChanges = bottomInsets == null
        val insets = bottomInsets ?: 0
        super.onSizeChanged(w, h - insets, oldw, oldh - insets)
    }

    fun setBottomInset(bottomInsets: Int) {
        this.bottomInsets = bottomInsets
        if (sbIsParentNotifiedOfSizeChanges) {
            // Replays the size change using the current size, e.g. height 1200 with inset 80
            // reports 1120 as both the new and the old height.
            super.onSizeChanged(this.width, this.height - bottomInsets, this.width, this.height - bottomInsets)
        }
    }
}
