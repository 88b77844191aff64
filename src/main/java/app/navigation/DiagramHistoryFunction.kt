/*
 * Packs three unrelated lambdas into one Function1 chosen by kind: 0 gives action-only navigation
 * directions, 1 tells whether an error-dialog status is idle, and any other value formats a POI
 * name with a trailing arrow.
 */
package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import app.route.ui.ErrorDialogViewModel
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragmentDirections
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi

class DiagramHistoryFunction(
    private val kind: Int,
): Function1<Any?, Any?> {
    override fun invoke(something: Any?): Any? {
        // kind selects which of the shared function bodies runs
        return when (kind) {
            0 -> {
                val receiver = something as DiagramHistoryListFragmentDirections.Companion
                ActionOnlyNavDirections(2131297153)
            }
            1 -> {
                val uiStatus = something as ErrorDialogViewModel.Status
                uiStatus is ErrorDialogViewModel.Status.IdleStatus
            }
            else -> {
                // Every kind other than 0 and 1 lands here, negatives included; each branch's cast
                // throws ClassCastException on a wrong argument type.
                val variable = something as RouteSearchRequestPoi
                "${variable.name} →"
            }
        }
    }
}
