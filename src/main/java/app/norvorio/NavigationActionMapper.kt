/*
 * Returns a value picked by kind, for callers that map through a Function1. Kinds 0 to 3 ignore p0
 * and build a new navigation direction or error value on each call. Kind 4 and any other kind read
 * p0, and they fail with ClassCastException if it has the wrong type.
 */
package app.norvorio

import app.activity.LoginError
import app.diagram4.MyStationListOpenType
import app.error.ErrorKind
import com.lanretix.naviwalkplus.diagram.mystation.MyStationFragmentDirections2
import com.lanretix.naviwalkplus.map.MapFragmentDirections
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioDirections
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.MyPageNorvoRioRegisterInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg
import com.lanretix.naviwalkplus.v8Zensanor.infra.response.V8ZensanorRouteHistoryItem
import com.lanretix.naviwalkplus.v8Zensanor.infra.response.V8ZensanorRouteHistoryResponse

// Builds navigation actions and mapped values, chosen by kind.
class NavigationActionMapper(
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                return NorvoRioDirections.ToNorvoRioRegisterTop(MyPageNorvoRioRegisterInputArg.FromNorvoRioSetting)
            }
            1 -> {
                return MyStationFragmentDirections2.ToMyStationListDelete(MyStationListInputArg(MyStationListOpenType.DELETE))
            }
            2 -> {
                // Builds a fixed error value from ErrorKind.OTHER and two constant message
                // strings.
                return LoginError.WithMessage(ErrorKind.OTHER, "通信環境をご確認の上、再度お試しください", "Myステーションの登録に失敗しました")
            }
            3 -> {
                return MapFragmentDirections.toPoiSearch(PoiSearchTypeParameter.FromMap(null))
            }
            4 -> {
                val history = p0 as V8ZensanorRouteHistoryResponse
                // A response without a route log list maps to an empty list, so this kind never
                // returns null.
                return history.routeLogList ?: emptyList<V8ZensanorRouteHistoryItem>()
            }
            else -> {
                val input = p0 as CalreTiaViewModel.NaviPoiInput
                // True only when the input has no via points, for example a route from A to B with
                // no stops between.
                return input.poiInput.viaList.isEmpty()
            }
        }
    }
}
