/*
 * Hides the keyboard when the user starts dragging a RecyclerView, and jumps a list to its first
 * item without animation.
 */
package app.nav

import androidx.recyclerview.widget.RecyclerView

/**
 * ドラッグ開始時に処理を行うスクロールリスナーをセットします
 */
fun RecyclerView.addScrollStateListener() {

    this.addOnScrollListener(
        object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                super.onScrollStateChanged(recyclerView, newState)

                when (newState) {

                    // Only the drag start reacts; idle and settling states do nothing.
                    RecyclerView.SCROLL_STATE_DRAGGING -> { recyclerView.hideKeyboard() }
                }
            }
        }
    )
}

/**
 * スクロール位置をリストのトップにセットします
 */
fun RecyclerView.scrollToTop() {

    scrollToPosition(0)
}
