/*
 * Lambda object whose `$arity` selects a branch. Two branches return fixed ActionOnlyNavDirections
 * for MyStationFragmentDirections or MenuDirections. One accepts a MaterialDialog and returns
 * Unit. One hands a Uri to OpenAppAction.fromUri.
 */
package app.mystation

import app.action.OpenAppAction
import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import com.lanretix.naviwalkplus.diagram.mystation.MyStationFragmentDirections
import com.lanretix.naviwalkplus.menu.MenuDirections
import com.afollestad.materialdialogs.MaterialDialog as UiEvent

class NavigationMenuLambda(private val `$arity`: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (`$arity`) {
            0 -> {
                p1 as MyStationFragmentDirections.Companion
                ActionOnlyNavDirections(2131297153)
            }
            1 -> {
                p1 as UiEvent
                Unit
            }
            // Whatever fromUri returns for the Uri, including null, is returned unchanged.
            2 -> OpenAppAction.fromUri(p1 as Uri)
            else -> {
                // Any `$arity` other than 0 to 2 reaches this branch.
                p1 as MenuDirections.Companion
                ActionOnlyNavDirections(2131297458)
            }
        }
    }
}
