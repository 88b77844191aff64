/*
 * Lambda object whose `$arity` selects a branch. One returns a fixed ActionOnlyNavDirections, one
 * accepts a MaterialDialog and returns Unit, and one parses a Uri with OpenAppAction.fromUri.
 * Every other value returns a RouteUnUseSection's name.
 */
package app.mystation

import app.action.OpenAppAction
import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import com.lanretix.naviwalkplus.diagram.mystation.MyStationFragmentDirections
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection
import com.afollestad.materialdialogs.MaterialDialog as UiEvent

class NavigationTargetLambda(private val `$arity`: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (`$arity`) {
            0 -> {
                p1 as MyStationFragmentDirections.Companion
                ActionOnlyNavDirections(2131297150)
            }
            1 -> {
                p1 as UiEvent
                Unit
            }
            // The parsed result is returned as is, including null.
            2 -> OpenAppAction.fromUri(p1 as Uri)
            else -> (p1 as RouteUnUseSection).name
        }
    }
}
