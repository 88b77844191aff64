/*
 * Three callbacks selected by kind: opening the my-station list for deletion, configuring a JSON
 * builder, and comparing two fare details. Any kind other than 0 or 1 compares fares.
 */
package app.navigation

import app.diagram4.MyStationListOpenType
import routefare.isSameFare
import kotlinx.serialization.json.JsonBuilder
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragmentDirections
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFareDetail
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationListInputArg

/**
 * Several callbacks in one class; [kind] selects which one runs.
 */
class RouteFareLambda(
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> {
                val s = item as DiagramHistoryListFragmentDirections.Companion
                return DiagramHistoryListFragmentDirections.ToMyStationListDelete(
                    MyStationListInputArg(MyStationListOpenType.DELETE)
                ) }
            1 -> {
                // Json builder settings
                val s = item as JsonBuilder
                // Lenient parsing accepts non-strict JSON, and ignoring unknown keys skips fields
                // absent from the target class instead of throwing.
                s.isLenient = true
                s.ignoreUnknownKeys = true
                return Unit }
            else -> {
                // Because of erasure this cast checks only that the value is a Pair; its elements
                // are checked when they are passed to isSameFare, whose result is returned.
                val s = item as Pair<RouteFareDetail, RouteFareDetail>
                return isSameFare(s.first, s.second)
            }
        }
    }
}
