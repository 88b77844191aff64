package com.lanretix.naviwalkplus.uicommon.widget.recyclerview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical LinearLayoutManager that pins the header of the section shown at the top while the
 * list scrolls. The adapter marks header positions through [StickyHeaderCallback]; the next header
 * pushes the pinned one up as it arrives. The rows scrolled under the pinned header are cut off at
 * its bottom edge, so that it stands over none of them.
 */
class StickyHeadersLinearLayoutManager<T>(context: Context) : LinearLayoutManager(context)
        where T : RecyclerView.Adapter<*>, T : StickyHeaderCallback {

    private var adapter: StickyHeaderCallback? = null

    /** The pinned copy of the header, the last child while it is shown. */
    private var stickyHeader: View? = null

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        adapter = view.adapter as? StickyHeaderCallback
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        adapter = newAdapter as? StickyHeaderCallback
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        removeStickyHeader(recycler)
        super.onLayoutChildren(recycler, state)
        if (!state.isPreLayout) updateStickyHeader(recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        removeStickyHeader(recycler)
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        updateStickyHeader(recycler)
        return scrolled
    }

    /** A row scrolled to the top lands below the header pinned there, not under it. */
    override fun scrollToPositionWithOffset(position: Int, offset: Int) {
        val header = (0 until childCount).mapNotNull { getChildAt(it) }.firstOrNull { adapter?.isStickyHeader(getPosition(it)) == true }
        val pinned = header != null && adapter?.isStickyHeader(position) == false
        super.scrollToPositionWithOffset(position, if (pinned) offset + header!!.height else offset)
    }

    // The pinned copy is left out of what LinearLayoutManager measures and reports.
    override fun computeVerticalScrollOffset(state: RecyclerView.State) = withoutStickyHeader { super.computeVerticalScrollOffset(state) }

    override fun computeVerticalScrollExtent(state: RecyclerView.State) = withoutStickyHeader { super.computeVerticalScrollExtent(state) }

    override fun computeVerticalScrollRange(state: RecyclerView.State) = withoutStickyHeader { super.computeVerticalScrollRange(state) }

    override fun findFirstVisibleItemPosition() = withoutStickyHeader { super.findFirstVisibleItemPosition() }

    override fun findFirstCompletelyVisibleItemPosition() = withoutStickyHeader { super.findFirstCompletelyVisibleItemPosition() }

    override fun findLastVisibleItemPosition() = withoutStickyHeader { super.findLastVisibleItemPosition() }

    override fun findLastCompletelyVisibleItemPosition() = withoutStickyHeader { super.findLastCompletelyVisibleItemPosition() }

    private inline fun <R> withoutStickyHeader(block: () -> R): R {
        val header = stickyHeader ?: return block()
        detachView(header)
        try {
            return block()
        } finally {
            attachView(header)
        }
    }

    private fun removeStickyHeader(recycler: RecyclerView.Recycler) {
        stickyHeader?.let { removeAndRecycleView(it, recycler) }
        stickyHeader = null
    }

    private fun updateStickyHeader(recycler: RecyclerView.Recycler) {
        for (i in 0 until childCount) getChildAt(i)?.clipBounds = null
        val adapter = adapter ?: return
        val firstChild = getChildAt(0) ?: return
        val firstPosition = getPosition(firstChild)
        if (firstPosition == RecyclerView.NO_POSITION) return
        var headerPosition = firstPosition
        while (headerPosition >= 0 && !adapter.isStickyHeader(headerPosition)) headerPosition--
        // While the header's own row is laid out, it is shown as it is.
        if (headerPosition < 0 || headerPosition == firstPosition) return

        val header = recycler.getViewForPosition(headerPosition)
        measureChildWithMargins(header, 0, 0)
        val height = getDecoratedMeasuredHeight(header)
        var top = paddingTop
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            if (adapter.isStickyHeader(getPosition(child))) {
                top = minOf(top, getDecoratedTop(child) - height)
                break
            }
        }
        addView(header)
        layoutDecoratedWithMargins(header, paddingLeft, top, paddingLeft + getDecoratedMeasuredWidth(header), top + height)
        stickyHeader = header
        for (i in 0 until childCount - 1) {
            val child = getChildAt(i) ?: continue
            if (child.top < header.bottom) child.clipBounds = Rect(0, header.bottom - child.top, child.width, child.height)
        }
    }
}
