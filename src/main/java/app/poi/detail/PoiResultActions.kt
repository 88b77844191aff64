/*
 * Runs one of two callbacks chosen by kind. Kind 0 takes a pair of a POI list and a search
 * location. It sets the map offset from the pager's geometry, either now or after layout, and then
 * diffs the new list into the pager adapter and swaps it in. Other kinds tie a snackbar to a
 * view's attachment and may lift it. The constructor values are untyped and are cast according to
 * kind, so a mismatch fails with a ClassCastException when invoke runs.
 */
package app.poi.detail

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.widget.ViewPager2
import app.map3.MapOffset
import app.nav.SnackbarHelper.SnackbarAttachListener
import app.toolbar.ToolbarHost
import app.util.CommonUtils
import com.google.android.material.snackbar.Snackbar
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultItemPagerAdapter
import com.lanretix.naviwalkplus.poi.R

// kind 0 applies a new POI list to the result pager; any other kind sets up a shown snackbar.
class PoiResultActions(val first: Any?, val second: Any?, val kind: Int, val third: Any?) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                // For kind 0, first must be the fragment, second the adapter and third the pager,
                // and the value must be a pair of a list and a nullable location.
                val pair = o as Pair<*, *>
                val fragment = first as PoiResultContainerFragment
                val pagerAdapter = second as PoiResultItemPagerAdapter
                val pager = third as ViewPager2
                @Suppress("UNCHECKED_CAST")
                val newPoiList = pair.first as List<Poi>
                val location = pair.second as PoiSearchLocation?
                val root = fragment.binding.root
                // The offset needs a settled layout with a real height. Otherwise the work is
                // deferred to PagerOffsetLayoutListener, which waits for a non-zero height.
                if (root.isLaidOut && !root.isLayoutRequested && root.height != 0) {
                    val centerY = root.height / 2
                    // Example: height 1000, pager bottom 900, padding 100 gives centerY 500 and
                    // 500 - (800 / 2) = 100, which is 20 percent of 500, negated to a -20 percent
                    // offset. The halving is integer division.
                    val offset = -CommonUtils.percentOf(
                        (centerY - (pager.bottom - fragment.resources.getDimensionPixelSize(R.dimen.poi_result_pager_padding)) / 2).toFloat(),
                        centerY.toFloat()
                    ).toInt()
                    fragment.viewModel.mapPositionUseCase.first.setDisplayMode(MapOffset(offset))
                } else {
                    root.addOnLayoutChangeListener(PagerOffsetLayoutListener(root, pager, fragment))
                }
                val parameter = fragment.viewModel.poiResultParameter
                // The diff is calculated before pois is cleared, because the callback reads the
                // old list straight from the adapter.
                val result = DiffUtil.calculateDiff(PoiListDiffCallback(pagerAdapter, newPoiList))
                pagerAdapter.searchLocation = location
                pagerAdapter.resultParameter = parameter
                val pois = pagerAdapter.pois
                pois.clear()
                pois.addAll(newPoiList)
                // The updates are dispatched after the swap, so the change notifications reach an
                // adapter that already holds the new list.
                result.dispatchUpdatesTo(pagerAdapter)
            }
            else -> {
                val snackbar = o as Snackbar
                val view = first as View
                val fragment = second as Fragment
                val hostFragment = third as Fragment
                // Dismiss the snackbar once the view is (or already was) detached.
                if (!view.isAttachedToWindow) {
                    snackbar.dismiss()
                } else {
                    view.addOnAttachStateChangeListener(SnackbarAttachListener(view, snackbar))
                }
                // Only a fragment that is not a ToolbarHost has its snackbar moved. A negative
                // translationY shifts the snackbar up by the pixel size of that dimension
                // resource.
                if (fragment !is ToolbarHost) {
                    val translation = -hostFragment.resources.getDimension(2131165831)
                    snackbar.view.translationY = translation
                }
            }
        }
    }
}
