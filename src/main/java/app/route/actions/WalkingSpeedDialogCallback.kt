/*
 * Closes the walking-speed dialog, then asks the fragment's view model to update the common
 * condition through a ConditionIndexAction built with action 0, which is its walking-speed path.
 */
package app.route.actions

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.afollestad.materialdialogs.MaterialDialog as UiEvent

class WalkingSpeedDialogCallback(
    private val dialog: UiEvent?,
    private val fragment: RouteSearchConditionFragment,
    private val index: Int
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        this.dialog?.dismiss()
        // The index comes from the constructor, and the dialog's which argument is not read.
        val action = ConditionIndexAction(this.index, 0)
        this.fragment.viewModel.updateCommonCondition { action(this) as RouteSearchCondition.CommonCondition }
    }
}
