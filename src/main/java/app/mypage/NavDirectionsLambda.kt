/*
 * Builds navigation targets, or the history list model, from one argument according to kind. Kinds
 * 0 and 1 ignore the argument and return fixed action-only directions. Kind 2 needs the top-screen
 * directions companion, and any other kind needs a RouteHistory list.
 */
package app.mypage

import androidx.navigation.ActionOnlyNavDirections
import app.routehistory.RouteHistory
import app.ui.routemodel.RouteHistoryListItemBaseUiModel
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.menu.history.HistoryItem
import com.lanretix.naviwalkplus.menu.history.HistoryListUiModel
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.MyPageNorvoRioRegisterInputArg

class NavDirectionsLambda(val kind: Int) : Function1<Any?, Any?> {
    /**
     * The list branch returns HistoryListUiModel.Empty for an empty list. Otherwise it returns
     * Items with one HistoryItem.Route per history, in the same order, each pairing the derived
     * base UI model with its source history; three histories give three routes.
     */
    override fun invoke(it: Any?): Any? =
        when (kind) {
            0 -> ActionOnlyNavDirections(R.id.action_global_my_station_register_top_fragment)
            1 -> ActionOnlyNavDirections(R.id.action_my_station_list_fragment_to_my_station_register_fragment)
            // The register-top directions always receive FromMyPageTop.
            2 -> (it as TopNavDirections.Companion).let { c ->
                MyPageNorvoRioRegisterInputArg.FromMyPageTop.let { from ->
                    TopNavDirections.ToNorvoRioRegisterTop(from)
                }
            }
            else -> (it as List<RouteHistory>).let { routeHistories ->
                if (routeHistories.isEmpty()) HistoryListUiModel.Empty else
                    HistoryListUiModel.Items(
                        routeHistories.map { routeHistory ->
                            HistoryItem.Route(RouteHistoryListItemBaseUiModel.fromHistory(routeHistory), routeHistory)
                        }
                    )
            }
        }
}
