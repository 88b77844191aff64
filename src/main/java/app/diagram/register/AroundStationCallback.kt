/*
 * Passes a nearby-station result to the register top fragment's renderUiModel, which fills the
 * station section of the given list.
 */
package app.diagram.register

import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Section as ItemSection
import app.ui.routemodel.AroundPoiResult

internal class AroundStationCallback(
    private val owner: DiagramRegisterTopFragment,
    private val aroundStationSection: ItemSection,
    private val recyclerView: RecyclerView,
) : Function1<AroundPoiResult, Unit> {
    override operator fun invoke(result: AroundPoiResult) {
        // The list comes before the section here, the reverse of the constructor's order.
        owner.renderUiModel(result, recyclerView, aroundStationSection)
    }
}
