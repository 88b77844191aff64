package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import app.activity.ApiResult
import app.map3.MapException
import app.map3.PositioningLocation
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragmentDirections
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionDirections
import com.lanretix.naviwalkplus.infra.Items
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiDirections

/**
 * Several callbacks in one class; [kind] selects which one runs.
 */
class MyPoiNavigateLambda(
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> {
                val s = item as DiagramHistoryListFragmentDirections.Companion
                return ActionOnlyNavDirections(2131297154)
            }
            1 -> {
                val s = item as Items<*>
                return s.items
            }
            2 -> {
                val s = item as TransportDirectionDirections.Companion
                // Same action id as MixedActionLambda kind 0, reached here from the
                // transport-direction companion.
                return ActionOnlyNavDirections(2131297148)
            }
            3 -> {
                val s = item as PositioningLocation
                // An approximate fix is reported as an error with no location and the MapException
                // outcome Accepted (only an approximate location). Only a fix that is not
                // approximate becomes a SuccessResult.
                return if (s.isApproximate) {
                    ApiResult.ErrorResult(MapException(MapException.Outcome.Accepted.INSTANCE), null)
                } else {
                    // On success the location is the result and the error slot is null.
                    ApiResult.SuccessResult<PositioningLocation>(s, null)
                } }
            else -> {
                val s = item as MyPoiDirections.Companion
                return ActionOnlyNavDirections(2131297155) }
        }
    }
}
