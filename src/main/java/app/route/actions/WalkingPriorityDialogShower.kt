/*
 * Shows a single-choice dialog listing every walking priority type by its resolved label, with the
 * condition's current type preselected. The chosen result is handed to a MultiActionFunction of
 * kind 3 bound to the fragment, and nothing is shown while the fragment has no context.
 */
package app.route.actions

import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.WalkingPriorityType
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment

import app.nav.showSingleChoiceDialog
import app.style.TextValue
import app.ui.callbacks.MultiActionFunction
import app.route.labels.toLabel

class WalkingPriorityDialogShower(@JvmField val routeSearchConditionFragment: RouteSearchConditionFragment, @JvmField val condition: RouteSearchCondition.CommonCondition) : Function0<Unit> {
    override fun invoke() {
        val context = this.routeSearchConditionFragment.getContext() ?: return
        val destination = WalkingPriorityType.entries
        // Labels are built in entry order, so each list position equals that entry's ordinal,
        // which is why the ordinal below serves as the preselected index.
        val destination2 = java.util.ArrayList<String>(destination.size)
        for (next in destination) {
            destination2.add(next.toLabel().resolve(context))
        }
        val list = destination2
        val fragment = this.routeSearchConditionFragment
        fragment.showSingleChoiceDialog(
            ArrayList(list.map<String, TextValue>({ TextValue.Companion.raw(it) })),
            this.condition.walkingPriorityType.ordinal,
            null,
            R.string.text_w_title_walking_priority,
            { MultiActionFunction(fragment, 3)(it) }
        )
    }
}
