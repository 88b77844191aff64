/*
 * Builds the list row for a bicycle move section. The init block derives a UiModel once from the
 * move and the free-user flag. Bind then hands both the move and that model to the binding, sets
 * the lifecycle owner and wires the route map button.
 */
package app.route.detail2

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.binding2.MoveBinding as ItemRouteDetailMoveBicycle2Binding
import app.format.DistanceFormatter
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection

class RouteDetailMoveBicycleItem(
    private val move: RouteSection.Move,
    isFreeUser: Boolean,
    private val lifecycleOwner: LifecycleOwner,
    onRouteMapClick: () -> Unit,
) : BindingItem<ViewBinding>() {

    override fun getLayout(): Int = R.layout.item_route_detail_move_bicycle2
    private val uiModel: RouteDetailMoveBicycleUiModel
    val onRouteMapClick: () -> Unit = onRouteMapClick

    init {
        val distance = move.distance
        // The distance text is used only for a paid user with a known, nonzero distance. A free
        // user, a null distance or 0 meters all fall back to the unlimited-distance text. The
        // result is stored as transportName.
        val duration = if (!isFreeUser && distance != null && distance.meterValue != 0) {
            TextValue.formatted(
                R.string.detail_move_bicycle_limit_distance,
                DistanceFormatter.formatDistanceWithUnit(distance.meterValue)
            )
        } else {
            TextValue.fromResource(R.string.detail_move_bicycle_unlimit_distance)
        }

        // Turns an empty or missing caption into null, so hasNextAction is false in both cases.
        val nextAction = move.nextAction?.caption.orEmpty().ifEmpty { null }

        // The map button model pairs the bicycle icon with the free-user flag.
        uiModel = RouteDetailMoveBicycleUiModel(
            travelMinutes = move.travelMinute,
            transportName = duration,
            arrivalTime = move.toTime,
            nextAction = nextAction?.let { TextValue.raw(it) },
            routeMapButtonUiModel = RouteDetailMoveMapButtonUiModel.create(
                R.drawable.icon_route_map_detail_16x16,
                isFreeUser
            ),
            isFreeUser = isFreeUser
        )
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return ItemRouteDetailMoveBicycle2Binding.bind(view)
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        (viewBinding as ItemRouteDetailMoveBicycle2Binding).apply {
            setMove(this@RouteDetailMoveBicycleItem.move)
            setSectionInfo(uiModel)
            // The lambda calls the public onRouteMapClick property each time the button is
            // clicked.
            actionButton.setOnClickListener { onRouteMapClick() }
            setLifecycleOwner(this@RouteDetailMoveBicycleItem.lifecycleOwner)
        }
    }
}
