package app.nav

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 次のレイアウト完了時にリストをトップへスクロールします
 *
 * Runs once: it removes itself on the first layout change after it was added.
 */
class LayoutChangeListener : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        v.removeOnLayoutChangeListener(this)
        (v as? RecyclerView)?.scrollToTop()
    }
}
