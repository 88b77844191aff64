package app.diagram

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Sets the pager's item once its next layout is done, then removes itself.
 */
class PagerSetCurrentItemListener(
    private val pager: ViewPager2,
    private val position: Int,
) : View.OnLayoutChangeListener {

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
        pager.setCurrentItem(position)
    }
}
