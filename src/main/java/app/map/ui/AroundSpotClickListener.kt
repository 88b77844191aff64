/*
 * Turns a tap on a map category button into a view-model event: a concrete category asks for POI
 * results of that category around the map's current center, while the fallback category asks for a
 * reload.
 */
package app.map.ui

import android.view.View
import app.poicategory.MapTopCategory
import app.tasks.adapters.poiCategoryOf
import com.lanretix.naviwalkplus.map.AroundSpotMapFragment
import com.lanretix.naviwalkplus.map.AroundSpotMapViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter

class AroundSpotClickListener(
    private val fragment: AroundSpotMapFragment,
    private val type: MapTopCategory,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // When the fragment has no context, such as when it is detached, the tap is ignored and no
        // event is emitted.
        fragment.context?.let { context ->
            val viewModel = fragment.spotViewModel
            // Category opens results around the map's current center. The fallback category carries no parameters.
            val event = when (type) {
                is MapTopCategory.CategoryItem -> AroundSpotMapViewModel.AroundSpotMapEvent.ShowPoiResult(
                    PoiResultParameter.Category(
                        poiCategoryOf(type.categoryType, context),
                        viewModel.input.centerPoi
                    )
                )
                is MapTopCategory.FallbackCategory -> AroundSpotMapViewModel.AroundSpotMapEvent.ReloadEvent
            }
            viewModel.emitEvent(event)
        }
    }
}
