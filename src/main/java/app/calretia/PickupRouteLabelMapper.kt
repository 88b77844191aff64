/*
 * A flow collector that works as a map step: each PickupRouteType becomes the matching string
 * resource text, which is passed on to the downstream collector.
 */
package app.calretia

import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType
import kotlinx.coroutines.flow.FlowCollector

class PickupRouteLabelMapper(private val downstream: FlowCollector<TextValue>) : FlowCollector<PickupRouteType> {
    override suspend fun emit(pickupRouteType: PickupRouteType) {
        // With no else branch, this when expression compiles only while these two cases cover
        // every PickupRouteType.
        val stringResId = when (pickupRouteType) {
            PickupRouteType.BABY_CAR -> R.string.route_pickup_type_baby_car
            PickupRouteType.NONE -> R.string.route_pickup_type_no
        }
        downstream.emit(TextValue.ResourceText(stringResId))
    }
}
