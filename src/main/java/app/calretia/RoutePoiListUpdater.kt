/*
 * Rebuilds the route POI list held by a Groupie Section from a RouteSearchPoiInput. It makes one
 * item for the departure, one for each via point in order, and one for the arrival. Every item
 * shares the same ItemTouchHelper and is told whether any via points exist. The Boolean in the
 * pair asks for the items to be redrawn after the update.
 */
package app.calretia

import androidx.recyclerview.widget.ItemTouchHelper
import app.mypage.actions.ClickAction
import app.mystation.LineOperationGroupingLambda
import app.routesummary.FragmentActionHandler
import app.routesummary.FragmentEventHandler
import com.lanretix.naviwalkplus.domainmodel.route.RouteSearchPoiInput
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType
import com.xwray.groupie.Section

internal class RoutePoiListUpdater(
    private val itemTouchHelper: ItemTouchHelper,
    private val section: Section,
    private val fragment: CalreTiaFragment
) : (Pair<RouteSearchPoiInput, Boolean>) -> Unit {
    override fun invoke(pairValue: Pair<RouteSearchPoiInput, Boolean>) {
        val poiInput = pairValue.first
        val refreshItems = pairValue.second
        val departure = poiInput.departure
        val viaList = poiInput.viaList
        val arrival = poiInput.arrival
        // Computed once and given to every item; for example, an input with two via points passes
        // true to all four items.
        val hasViaPoints = viaList.isNotEmpty()

        // Departure (top)
        val departureRoutePoiType = RoutePoiType.Departure
        val departureAction = FragmentActionHandler(this.fragment, 2)
        val departureNavLambda = LineOperationGroupingLambda(3)
        val departureScrollView = CalreTiaPoiItem(
            this.itemTouchHelper, departureRoutePoiType, departure, hasViaPoints, departureNavLambda, departureAction
        )

        // Via list
        val viaListMapped = viaList.mapIndexed { index, viaListPoi ->
            val viaIndex = index
            val viaAction = FragmentEventHandler(this.fragment, 5)
            val viaRoutePoiType = RoutePoiType.Via(viaIndex)
            val viaPoiTypeClick = PoiTypeClickAction(this.fragment, viaIndex)
            // Each via item carries its own index: for vias A and B the items get Via(0) and
            // Via(1), and a click on B's type opens POI search for index 1.
            CalreTiaPoiItem(this.itemTouchHelper, viaRoutePoiType, viaListPoi, hasViaPoints, viaAction, viaPoiTypeClick)
        }

        // Arrival (bottom)
        val arrivalRoutePoiType = RoutePoiType.Destination
        val arrivalAction = ClickAction(this.fragment, 1)
        val arrivalNavLambda = LineOperationGroupingLambda(3)
        val arrivalScrollView = CalreTiaPoiItem(
            this.itemTouchHelper, arrivalRoutePoiType, arrival, hasViaPoints, arrivalNavLambda, arrivalAction
        )

        // Assemble all items
        val allItems = listOf(departureScrollView) + viaListMapped + listOf(arrivalScrollView)
        // Section.update diffs the new list against the current items, so items it judges
        // unchanged might not be rebound.
        this.section.update(allItems)

        // A refresh makes each CalreTiaPoiItem rebind even when the diff found no change; groups
        // of other types are skipped.
        if (refreshItems) {
            val snapshot = this.section.groups
            for (i in snapshot.indices) {
                val item = snapshot[i]
                if (item != null) {
                    val guidePointItem = item as? CalreTiaPoiItem
                    guidePointItem?.notifyChanged()
                }
            }
        }
    }
}
