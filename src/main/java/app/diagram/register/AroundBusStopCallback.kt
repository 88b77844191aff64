/*
 * Passes a nearby-POI lookup result to the owning fragment's renderUiModel, along with the list
 * and section to fill. The owner is cast by kind on every call, so a kind that does not match the
 * fragment's real type throws ClassCastException at that point.
 */
package app.diagram.register

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Section as ItemSection
import app.ui.routemodel.AroundPoiResult
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment

// [kind] 0 renders on the register screen, any other value on the diagram top screen.
internal class AroundBusStopCallback(
    private val owner: Fragment,
    private val recyclerView: RecyclerView,
    private val aroundBusStopSection: ItemSection,
    private val kind: Int,
) : Function1<AroundPoiResult, Unit> {
    override operator fun invoke(result: AroundPoiResult) {
        when (kind) {
            0 -> (owner as DiagramRegisterTopFragment).renderUiModel(result, recyclerView, aroundBusStopSection)
            else -> (owner as DiagramTopFragment).renderUiModel(result, recyclerView, aroundBusStopSection)
        }
    }
}
