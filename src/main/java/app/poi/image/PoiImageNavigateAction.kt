/*
 * Builds the direction to the image detail screen. It keeps the POI from the list fragment's own
 * arguments and sets the tapped index as the selected position.
 */
package app.poi.image

import com.lanretix.naviwalkplus.poi.result.image.PoiImageDirections
import com.lanretix.naviwalkplus.poi.result.image.PoiImageListFragment
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiImageInputArg

class PoiImageNavigateAction(
    val fragment: PoiImageListFragment,
    val imageIndex: Int
) : (PoiImageDirections.Companion) -> PoiImageDirections.ToPoiImageDetail {

    override fun invoke(directions: PoiImageDirections.Companion): PoiImageDirections.ToPoiImageDetail {
        // navArgs is read when invoke runs, not at construction, so the fragment's arguments must
        // be available by then.
        val input = PoiImageInputArg(
            poi = fragment.navArgs.input.poi,
            selectPosition = imageIndex
        )
        return PoiImageDirections.ToPoiImageDetail(input)
    }

}
