/*
 * Runs one of four fixed no-argument UI actions, chosen by `kind` and applied to `target`. The
 * caller must pair each `kind` with the matching target type, because `target` is cast without a
 * check. Kinds 0 to 2 act on a particular fragment or view model, and any other kind simply calls
 * `target` as a function. Every branch returns Unit.
 */
package app.handlers

import app.diagram.register.DiagramRegisterTopFragment
import app.nav.showFragmentDialogWithDefaults
import app.route4.InductionFunction
import app.route4.Route
import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

// Shared no-argument handler; `kind` selects which action runs on `target`.
class ActionInvoker(
    private val target: Any,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // A wrong target type for the chosen kind throws ClassCastException here, before any UI
        // work happens.
        when (kind) {
            0 -> {
                val fragment = target as RouteMapFragment
                // Shows the incomplete-fare message in a dialog over the route map, using the
                // default dialog settings.
                fragment.showFragmentDialogWithDefaults(
                    messageText = TextValue.fromStringRes(R.string.fare_incomplete_text),
                    positiveButtonRes = 2131951732
                )
            }
            1 -> {
                val fragment = target as DiagramRegisterTopFragment
                // Opens a web view for the timetable-history induction route; the second argument
                // to create is false.
                fragment.openWebView(
                    WebViewInputArg.create(
                        Route.MemberInduction(InductionFunction.TIMETABLE_HISTORY),
                        false
                    )
                )
            }
            // Passes null to the dialog call.
            2 -> (target as ValdeVanViewModel).showDialog(null)
            else -> (target as Function0<*>).invoke()
        }
        // The return value ignores whatever the branch produced, including the result of calling a
        // function in the else branch.
        return Unit
    }
}
