/*
 * Routes a view click to one of two handlers chosen by variant, with target and item typed as Any
 * and cast inside onClick. Variant 0 turns a map top category into an event on the fragment's view
 * model; any other value hands a MyStationItem's station to a callback.
 */
package app.map.ui

import android.view.View
import app.commonlist.MyStationItem
import app.poicategory.MapTopCategory
import app.tasks.adapters.poiCategoryOf
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.map.MapTopFragment
import com.lanretix.naviwalkplus.map.MapTopViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter

/**
 * The casts in onClick throw ClassCastException when target or item does not match what its
 * variant expects.
 */
internal class ClickListener(
    private val variant: Int,
    private val target: Any,
    private val item: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (variant) {
            0 -> {
                val fragment = target as MapTopFragment
                val category = item as MapTopCategory
                // A fragment with no context makes the click do nothing.
                fragment.context?.let { context ->
                    val viewModel = fragment.mapTopViewModel
                    when (category) {
                        is MapTopCategory.CategoryItem -> {
                            viewModel.emitEvent(
                                MapTopViewModel.MapTopEvent.ShowPoiResult(
                                    PoiResultParameter.Category(
                                        poiCategoryOf(category.categoryType, context)
                                    )
                                )
                            )
                        }
                        is MapTopCategory.FallbackCategory -> {
                            viewModel.emitEvent(MapTopViewModel.MapTopEvent.EmptyEvent)
                        }
                    }
                }
            }
            else -> {
                // The function-type cast is checked only as a one-argument function, not its
                // parameter type.
                val item = (item as MyStationItem).myStation
                (target as (MyStation) -> Unit).invoke(item)
            }
        }
    }
}
