/*
 * Builds a result by kind: 0 checks for a dialog and returns Unit, 1 builds a web-view direction,
 * 2 creates a FrameLayout, and any other kind expects a Uri.
 */
package app.route.ui

import android.content.Context
import android.net.Uri
import android.widget.FrameLayout
import app.action.NaviTabAction
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.route4.InductionFunction
import app.route4.Route
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

class ViewFactoryFunction(
        private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                input as UiEvent
                Unit
            }

            1 -> {
                val tabTopDirectionsCompanion = input as TabTopDirections.Companion
                val webViewInputArgCompanion = WebViewInputArg.Companion
                val memberInductionRoute =
                        Route.MemberInduction(InductionFunction.TIMETABLE_HISTORY)
                // Wraps the member-induction route for timetable history, with the flag set to
                // false.
                val member = webViewInputArgCompanion.create(memberInductionRoute, false)
                TabTopDirections.ToWebView(member)
            }

            // input must be a Context, which the new layout is created with.
            2 -> FrameLayout(input as Context)
            else -> {
                val uri = input as Uri
                // The Uri is ignored; every call returns the same NaviTabAction instance.
                NaviTabAction.instance
            }
        }
    }
}
