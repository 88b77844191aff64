package app.mapui.coroutine

import app.flow5.MapOperator
import app.map3.MapOption
import com.sysazo.components.map3.render.manager.annotationalongline.NTAnnotationAlongLineManager

/**
 * Changes the character size of the map's annotations.
 */
internal class TextSizeAction(private val viewModel: MapViewModel) : suspend (MapOption) -> Unit {
    override suspend fun invoke(textSize: MapOption) {
        val mapView = (viewModel.dependencies as MapOperator).mapViewCore

        val map = mapView.map

        // The ratio is selected by ordinal, so MapOption order matters. For example, ordinal 0
        // gives 0.7 and ordinal 3 gives 2.2. Any other ordinal throws.
        val stringRatio = when (textSize.ordinal) {
            0 -> 0.7f
            1 -> 1f
            2 -> 1.7f
            3 -> 2.2f
            else -> throw NoWhenBranchMatchedException()
        }

        with(map.mapController.mapComponents) {
            // Each manager may be absent, and a missing one is skipped while the other still
            // updates.
            mapContext.annotationManager?.changeStringRatio(stringRatio)
            (mapContext.managers["NTAnnotationAlongLineManager"] as NTAnnotationAlongLineManager?)?.changeStringRatio(
                stringRatio
            )
        }
    }
}
