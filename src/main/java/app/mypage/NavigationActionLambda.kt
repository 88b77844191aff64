/*
 * Packs several unrelated navigation and comparison callbacks into one Function1 class, with
 * caseIndex choosing which body runs. invoke casts its argument to the type that case expects and
 * hands it to a private extension. The extension builds a navigation action, a deep-link action or
 * a fare comparison result. Each instance is fixed to one case when it is built, so the caller
 * must always pass the matching argument type.
 */
package app.mypage

import android.net.Uri
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.action.DeepLinkAction
import app.action.DiagramTopAction
import app.diagram4.MyStationRegisterType
import app.diagram4.OpenTabType
import routefare.isSameFare
import app.route4.InductionFunction
import app.route4.Route
import app.toolbar.BackButtonKind
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopDirections
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFareDetail
import com.lanretix.naviwalkplus.mypage.setting.MyPageSettingFragmentDirections
import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListFragmentDirections
import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragmentDirections
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramTabTopInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

/**
 * caseIndex values 0 to 4 pick the listed cases. Any other value, negative ones included, falls
 * through to the fare comparison.
 */
class NavigationActionLambda(private val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // An argument of the wrong type for the chosen case throws ClassCastException at the cast.
        return when (caseIndex) {
            0 -> {
                (p1 as MyPageSettingFragmentDirections.Companion).navAction()
            }

            1 -> {
                (p1 as RouteSearchConditionFragmentDirections.Companion).navAction()
            }

            2 -> {
                (p1 as MyStationRegisterTopDirections.Companion).navAction()
            }

            3 -> {
                (p1 as Uri).navAction()
            }

            4 -> {
                (p1 as PoiSearchHistoryListFragmentDirections.Companion).navAction()
            }

            else -> {
                // p1 must be a Pair of two RouteFareDetail values. The result of isSameFare is
                // returned boxed as Any?.
                val pair = p1 as Pair<*, *>
                isSameFare(pair.first as RouteFareDetail, pair.second as RouteFareDetail)
            }
        }
    }

    private fun Uri.navAction(): DeepLinkAction {
        // Only tab=operation opens the operation information tab. A missing tab parameter or any
        // other value, such as tab=timetable, opens the diagram tab.
        return when (getQueryParameter("tab")) {
            "operation" -> {
                DiagramTopAction(DiagramTabTopInputArg(OpenTabType.OPERATION_INFORMATION))
            }

            else -> {
                DiagramTopAction(DiagramTabTopInputArg(OpenTabType.DIAGRAM))
            }
        }
    }

    private fun MyStationRegisterTopDirections.Companion.navAction(): NavDirections {
        // Opens the station register screen with a back button, marked as entered from the station
        // list.
        return MyStationRegisterTopDirections.ToMyStationRegisterTop(MyStationRegisterTopInputArg(BackButtonKind.BACK, MyStationRegisterType.FROM_MY_STATION_LIST))
    }

    private fun PoiSearchHistoryListFragmentDirections.Companion.navAction(): ActionOnlyNavDirections {
        return ActionOnlyNavDirections(R.id.to_poi_result)
    }

    private fun RouteSearchConditionFragmentDirections.Companion.navAction(): NavDirections {
        return RouteSearchConditionFragmentDirections.toWebView(WebViewInputArg.create(Route.MemberInduction(InductionFunction.ROUTE_COMMUTER_PASS), false))
    }

    private fun MyPageSettingFragmentDirections.Companion.navAction(): ActionOnlyNavDirections {
        return ActionOnlyNavDirections(R.id.action_diagram)
    }
}
