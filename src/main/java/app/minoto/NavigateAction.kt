/*
 * Returns a value picked by actionId: ids 0 and 2 give the same action-only directions, 1 the
 * shared HomeOfficeSettingAction, and any other casts the argument to RouteUnUseSection and
 * returns its name.
 */
package app.minoto

import androidx.navigation.ActionOnlyNavDirections
import app.action.HomeOfficeSettingAction
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection

/**
 * Several small lambdas sharing one class; actionId selects which one runs.
 */
class NavigateAction(
    private val actionId: Int,
) : (Any) -> Any? {

    override fun invoke(argument: Any): Any? {
        return when (actionId) {
            0 -> ActionOnlyNavDirections(2131297476)

            1 -> HomeOfficeSettingAction.instance

            2 -> ActionOnlyNavDirections(2131297476)

            else -> (argument as RouteUnUseSection).name
        }
    }
}
