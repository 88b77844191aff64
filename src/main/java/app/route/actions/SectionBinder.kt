/*
 * Rebuilds the condition rows each time it is invoked with a state. Each Section.update replaces
 * that section's rows with the new list, so repeated calls redraw values rather than append rows.
 * Being a (RouteSearchConditionSource) -> Unit, it can be passed straight to whatever delivers the
 * combined state.
 */
package app.route.actions

import androidx.recyclerview.widget.RecyclerView
import app.route.labels.toIconRes
import app.route.labels.toLabel
import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionViewModel.RouteSearchConditionSource
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section as ItemSection

/**
 * Fills the search condition screen's sections from each combined state: one row per condition,
 * showing its current value; a tap opens that condition's choice dialog.
 */
class SectionBinder(
    private val headerSection: ItemSection,
    private val fragment: RouteSearchConditionFragment,
    private val durationSection: ItemSection,
    private val walkingSpeedSection: ItemSection,
    private val underGroundsSection: ItemSection,
    private val settlementSection: ItemSection,
    private val adapter: GroupieAdapter,
    private val recyclerView: RecyclerView,
) : (RouteSearchConditionSource) -> Unit {

    /**
     * commonCondition is read once, so every row except bicycle speed reflects the same snapshot.
     * Each action captures the condition it was built with, so a tap opens its dialog on the
     * values shown at that moment.
     */
    override fun invoke(source: RouteSearchConditionSource) {
        val condition = source.routeSearchCondition
        val common = condition.commonCondition
        // This row has no icon (null). Its action also takes 0 and the member type along with the
        // common condition.
        durationSection.update(listOf(
            TextItem(TextValue.fromResource(R.string.search_condition_route_priority), common.routePriorityType.toLabel(), null,
                RoutePriorityDialogAction(fragment, common, 0, source.memberType)),
        ))
        // Only walking speed gets an icon, derived from its own type. The bicycle speed row passes
        // null and reads bicycleCondition instead of the common condition.
        walkingSpeedSection.update(listOf(
            TextItem(TextValue.fromResource(R.string.search_condition_walking_speed), common.walkingSpeedType.toLabel(),
                common.walkingSpeedType.toIconRes(), WalkingSpeedDialogAction(fragment, common)),
            TextItem(TextValue.fromResource(R.string.search_condition_bicycle_speed), condition.bicycleCondition.bicycleSpeedType.toLabel(), null,
                BicycleSpeedDialogAction(fragment, condition.bicycleCondition)),
        ))
        // The walking priority row uses a dialog shower rather than a dialog action, but it is
        // built the same way from the common condition.
        underGroundsSection.update(listOf(
            TextItem(TextValue.fromResource(R.string.text_w_title_walking_priority), common.walkingPriorityType.toLabel(), null,
                WalkingPriorityDialogShower(fragment, common)),
        ))
        // The fare row, like the route priority row, passes 0 to its action alongside the common
        // condition.
        settlementSection.update(listOf(
            TextItem(TextValue.fromResource(R.string.search_condition_fare), common.fareDisplayType.toLabel(), null,
                FareDialogAction(fragment, common, 0)),
        ))
    }
}
