/*
 * Applies the map offset once the anchor view has a height. Each layout with a zero anchor height
 * is ignored. The first layout with a height unregisters this listener and sends a MapOffset,
 * based on where the pager sits, to the view model's map position use case.
 */
package app.poi.detail

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.map3.MapOffset
import app.util.CommonUtils
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.R

// Waits for a layout with a non-zero height, then applies the map offset once.
class PagerOffsetLayoutListener(val anchorView: View, val pager: ViewPager2, val fragment: PoiResultContainerFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (this.anchorView.height == 0) {
            return
        }
        // The listener is removed before the offset is computed, so later layouts of the same view
        // do not send the offset again.
        view.removeOnLayoutChangeListener(this)
        val centerY = view.height / 2
        val pagerBottom = this.pager.bottom
        // This uses the same formula as the immediate path in PoiResultActions. Division binds
        // first, so half of the padded pager bottom is taken from centerY before the result is
        // negated as a percent.
        val offset = -CommonUtils.percentOf(
            (centerY - (pagerBottom - this.fragment.resources.getDimensionPixelSize(R.dimen.poi_result_pager_padding)) / 2).toFloat(),
            centerY.toFloat()
        ).toInt()
        this.fragment.viewModel.mapPositionUseCase.first.setDisplayMode(MapOffset(offset))
    }
}
