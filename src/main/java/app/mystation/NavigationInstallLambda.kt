/*
 * Lambda object whose `$arity` picks one of five behaviors. Two branches return fixed
 * ActionOnlyNavDirections, and one accepts a MaterialDialog and does nothing. Another configures a
 * kotlinx JsonBuilder. The last turns an install URI into an InstallAppAction, or null when its
 * query parameters are incomplete.
 */
package app.mystation

import app.action.InstallAppAction
import app.action.InstallTarget
import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import com.lanretix.naviwalkplus.diagram.mystation.MyStationFragmentDirections
import com.lanretix.naviwalkplus.menu.MenuDirections
import kotlinx.serialization.json.JsonBuilder
import com.afollestad.materialdialogs.MaterialDialog as UiEvent

class NavigationInstallLambda(private val `$arity`: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The when is the return value, so every branch's last expression is what invoke returns.
        return when (`$arity`) {
            0 -> {
                p1 as MyStationFragmentDirections.Companion
                ActionOnlyNavDirections(2131297149)
            }
            1 -> {
                p1 as UiEvent
                Unit
            }
            2 -> {
                val builder = p1 as JsonBuilder
                // Lenient parsing accepts JSON that breaks strict syntax, such as unquoted keys or
                // strings.
                builder.isLenient = true
                // Properties in the input that the target class lacks are skipped instead of
                // causing an error.
                builder.ignoreUnknownKeys = true
                Unit
            }
            3 -> {
                val uri = p1 as Uri
                // installed_from と target の両方がそろったときだけインストール情報を作る
                val installedFrom = uri.getQueryParameter("installed_from")
                // Each missing parameter yields null, so installed_from and target must both be
                // present.
                if (installedFrom != null) {
                    val target = uri.getQueryParameter("target")
                    if (target != null) {
                        // target must equal some InstallTarget's value exactly; a target with no
                        // matching entry gives null, and if two entries share a value the first
                        // declared wins.
                        val installTarget = InstallTarget.values().firstOrNull { it.value == target }
                        if (installTarget != null) InstallAppAction(installedFrom, installTarget) else null
                    } else null
                } else null
            }
            else -> {
                p1 as MenuDirections.Companion
                ActionOnlyNavDirections(2131297460)
            }
        }
    }
}
