/*
 * Builds the list row for a car move section. The init block derives a UiModel once from the move
 * and the free-user flag. Bind then hands both the move and that model to the binding and sets the
 * lifecycle owner. It wires the route map button through a separate listener instead of a lambda.
 */
package app.route.detail2

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.binding2.MoveDetailBinding as ItemRouteDetailMoveCar2Binding
import app.format.DistanceFormatter
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection

class RouteDetailMoveCarItem(
    private val move: RouteSection.Move,
    isFreeUser: Boolean,
    private val lifecycleOwner: LifecycleOwner,
    onRouteMapClick: () -> Unit
) : BindingItem<ViewBinding>() {

    override fun getLayout(): Int = R.layout.item_route_detail_move_car2
    private val uiModel: RouteDetailMoveCarUiModel
    val onRouteMapClick: () -> Unit = onRouteMapClick

    init {
        val distance = move.distance
        // A paid user with a known, nonzero distance gets the formatted distance. Otherwise, for
        // example when the distance is 0 meters, the unlimited-distance car text is used.
        val duration = if (!isFreeUser && distance != null && distance.meterValue != 0) {
            TextValue.formatted(
                R.string.detail_move_car_limit_distance,
                DistanceFormatter.formatDistanceWithUnit(distance.meterValue)
            )
        } else {
            TextValue.fromResource(R.string.detail_move_car_unlimit_distance)
        }

        // An empty or absent caption becomes null, so no next action is shown.
        val nextAction = move.nextAction?.caption.orEmpty().ifEmpty { null }

        // The map button model uses the car icon together with the free-user flag.
        uiModel = RouteDetailMoveCarUiModel(
            travelMinutes = move.travelMinute,
            transportName = duration,
            arrivalTime = move.toTime,
            nextAction = nextAction?.let { TextValue.raw(it) },
            routeMapButtonUiModel = RouteDetailMoveMapButtonUiModel.create(
                R.drawable.icon_route_map_detail_16x16_car,
                isFreeUser
            ),
            isFreeUser = isFreeUser
        )
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return ItemRouteDetailMoveCar2Binding.bind(view)
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        (viewBinding as ItemRouteDetailMoveCar2Binding).apply {
            setMove(this@RouteDetailMoveCarItem.move)
            setSummary(uiModel)
            setLifecycleOwner(this@RouteDetailMoveCarItem.lifecycleOwner)
            // The listener reads onRouteMapClick from this item at click time.
            actionButton.setOnClickListener(RouteMapClickListener(this@RouteDetailMoveCarItem))
        }
    }
}
