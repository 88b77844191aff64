/*
 * Picks an untyped conversion by a fixed selector. It yields a section's name, a navigation
 * direction, a key-value action parsed from a URI, or Unit after checking for a dialog. A wrong
 * argument type for the selector throws ClassCastException.
 */
package app.ui.routemodel

import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import app.action.KeyValueAction
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import com.lanretix.naviwalkplus.domainmodel.request.RouteUnUseSection
import com.lanretix.naviwalkplus.map.MapSettingFragmentDirections
import com.lanretix.naviwalkplus.R

/**
 * 分岐選択関数
 */
class SwitchSelectFunction(private val selector: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = when (selector) {
        0 -> {
            // Used when joining excluded sections for history rows, so only the name is shown.
            val unUseSection = p1 as RouteUnUseSection
            unUseSection.name
        }
        1 -> {
            // The argument is only type-checked; the result is always the map settings' rain radar
            // direction.
            p1 as MapSettingFragmentDirections.Companion
            ActionOnlyNavDirections(R.id.to_map_rainfall)
        }
        2 -> {
            val uri = p1 as Uri
            // Parsing, including how unknown or malformed URIs are handled, is left entirely to
            // `KeyValueAction.fromUri`.
            KeyValueAction.fromUri(uri)
        }
        else -> {
            // Fallback for every selector other than 0 to 2; it only type-checks the argument.
            p1 as UiEvent
            Unit
        }
    }
}
