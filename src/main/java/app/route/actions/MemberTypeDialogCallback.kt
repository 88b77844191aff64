/*
 * Handles a choice from a route-priority dialog. It closes the dialog, then applies the chosen
 * index to the common condition, or, when the membership check is on and the user is free, opens a
 * modal instead.
 */
package app.route.actions

import analytics.bridge.NavigationType
import app.mypage.NavigationActionLambda
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.afollestad.materialdialogs.MaterialDialog as UiEvent

class MemberTypeDialogCallback(
    private val dialog: UiEvent?,
    private val checkMembership: Boolean,
    private val memberType: MemberType,
    private val fragment: RouteSearchConditionFragment
) : (Int) -> Unit {
    override fun invoke(which: Int) {
        this.dialog?.dismiss()
        // With the check off, RoutePriorityIndexUpdater gets the index and the member type is
        // never consulted.
        if (this.checkMembership) {
            // Free users are sent to the membership screen instead of applying the choice
            if (this.memberType.isFreeUser()) {
                this.fragment.navigate(this.fragment, NavigationType.MODAL, NavigationActionLambda(1))
            } else {
                this.fragment.viewModel.updateCommonCondition(RoutePriorityConditionUpdater(which))
            }
        } else {
            this.fragment.viewModel.updateCommonCondition(RoutePriorityIndexUpdater(which))
        }
    }
}
