/*
 * Shows a single-choice dialog that lists every bicycle speed type, with the condition's current
 * type preselected, and passes the user's pick to a fragment event router.
 */
package app.route.actions

import app.handlers.FragmentEventRouter
import app.route.labels.toLabel
import app.nav.showSingleChoiceDialog
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.BicycleSpeedType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment

class BicycleSpeedDialogAction(
    val fragment: RouteSearchConditionFragment,
    val condition: RouteSearchCondition.BicycleCondition,
) : () -> Unit {

    override fun invoke() {
        // Nothing is shown while the fragment has no context, because the labels cannot be
        // resolved without one.
        val context = fragment.context ?: return
        val items = BicycleSpeedType.entries.map { t ->
            t.toLabel().resolve(context)
        }.map { TextValue.raw(it) }
        // The preselected index is the current type's ordinal. It matches a row because the items
        // are built in entries order.
        fragment.showSingleChoiceDialog(
            ArrayList(items),
            condition.bicycleSpeedType.ordinal,
            null,
            2131952566,
            { FragmentEventRouter(fragment, 1)(it) },
        )
    }
}
