package app.diagram.register

import androidx.fragment.app.Fragment
import app.navigation2.UriOpener
import app.navigation2.UriProvider
import app.mypage.actions.MixedUiThunk
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment

/**
 * kind decides what fragment and argument must be. Kind 0 expects a DiagramRegisterTopFragment and
 * a DiagramHistory; any other kind expects a RouteDetailFragment and a UriProvider. A mismatch
 * throws ClassCastException.
 */
class DiagramHistoryAction(
    val fragment: Fragment,
    val argument: Any,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val topFragment = fragment as DiagramRegisterTopFragment
                val history = argument as DiagramHistory
                topFragment.onHistoryClicked(history)
            }

            else -> {
                val routeDetailFragment = fragment as RouteDetailFragment
                val launchAppSource = argument as UriProvider
                val context = routeDetailFragment.requireContext()
                UriOpener.openLink(
                    context,
                    launchAppSource,
                    { MixedUiThunk(routeDetailFragment, 4)() }
                )
            }
        }
    }
}
