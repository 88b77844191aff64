/*
 * Dispatches one of three unrelated actions by an integer case. Case 0 runs a membership-gated
 * navigation from the route search condition screen, case 1 calls a radius callback, and any other
 * index deletes a bookmark through a view model. target and argument are untyped and are cast
 * inside each case, so a caller must pass the pair of types its case expects or a
 * ClassCastException is thrown.
 */
package app.route.actions

import androidx.lifecycle.viewModelScope
import app.route.bookmark.ValdeVan
import app.valdevan.DeleteValdeVanContinuation
import app.route4.InductionFunction
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment
import com.lanretix.naviwalkplus.route.evtatec.areasetting.RadiusType
import kotlinx.coroutines.launch

/** Runs one of several dialog actions, selected by [caseIndex]. */
class DialogActionCallback(
    val caseIndex: Int,
    val target: Any,
    val argument: Any,
) : () -> Unit {

    override fun invoke() {
        val c = argument
        val t = target
        // Any index other than 0 or 1 falls to the deletion branch.
        when (caseIndex) {
            0 -> {
                val fragment = t as RouteSearchConditionFragment
                val memberType = c as MemberType
                fragment.navigateUnlessFullAccess(
                    fragment,
                    memberType,
                    InductionFunction.ROUTE_BABY_CAR,
                    ToWebViewAction(),
                )
            }
            1 -> {
                val onSelectRadius = t as (RadiusType) -> Unit
                val radiusType = c as RadiusType
                onSelectRadius(radiusType)
            }
            else -> {
                val vm = t as ValdeVanViewModel
                val bookmark = c as ValdeVan
                // The deletion is launched in the view model's scope, so it is tied to that view
                // model's lifetime. showDialog(null) then runs at once, without waiting for the
                // deletion to finish.
                vm.viewModelScope.launch { DeleteValdeVanContinuation(vm, bookmark)() }
                vm.showDialog(null)
            }
        }
    }
}
