/*
 * A Groupie list row that shows one move section of a route detail through the route_detail
 * data-binding layout. It builds a RouteDetailMoveTransportUiModel once, when the item is
 * constructed, from the move, the member type and the route-wide transport info, operation info
 * and fare inputs. bind then pushes the move and that model into the binding and wires each button
 * to a constructor callback through the small listener classes. Those listeners hold this item and
 * read its callbacks and move only when clicked.
 */
package app.route.detail2

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.binding2.RouteDetailBinding
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.FareSeatDetail
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteTransportInfo
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.TransportReserve
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import com.lanretix.naviwalkplus.domainmodel.transport.TransportMessage
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import transport.RouteNode

class RouteDetailMoveItem(
    val move: RouteSection.Move,
    val memberType: MemberType,
    val onMoveSelected: (RouteSection.Move) -> Unit,
    val onMapButtonClick: (Unit) -> Unit,
    val onTransportInfoClick: (List<TransportMessage>) -> Unit,
    val onMoveNavigate: (RouteSection.Move) -> Unit,
    val onTransportReserveClick: (TransportReserve) -> Unit,
    val onNodeClick: (RouteNode) -> Unit,
    val onDetailClick: (RouteSection.Move) -> Unit,
    routeTransportInfo: List<RouteTransportInfo>?,
    minoTo: List<MinoTo>?,
    fareSeatDetail: FareSeatDetail?,
    val lifecycleOwner: LifecycleOwner
) : BindingItem<ViewBinding>() {

    /**
     * Built once per item, so every rebind reuses the same filtered result; the raw lists passed
     * to the constructor are not kept as properties.
     */
    val uiModel = RouteDetailMoveTransportUiModel(
        move = move,
        memberType = memberType,
        routeTransportInfoAll = routeTransportInfo,
        minoToAll = minoTo,
        fareSeatDetail = fareSeatDetail
    )

    override fun getLayout(): Int = R.layout.route_detail

    override fun bind(binding: ViewBinding, position: Int) {
        // The cast relies on initializeViewBinding having produced a RouteDetailBinding for this
        // row's view.
        val routeDetailBinding = binding as RouteDetailBinding
        routeDetailBinding.setMove(move)
        val model = uiModel
        routeDetailBinding.setRouteDetail(model)
        // The expanded state comes straight from isFreeUser() on the member type, not from any
        // per-item toggle.
        routeDetailBinding.setExpanded(memberType.isFreeUser())

        // Stop station overview
        if (model.showSydeLiaCount) {
            routeDetailBinding.timeText.setOnClickListener { onMoveSelected.invoke(move) }
        } else {
            // A recycled row view may still carry the previous item's listener, so it is cleared
            // when this section has no stop count to show.
            routeDetailBinding.timeText.setOnClickListener(null)
        }

        // Primary action - map
        routeDetailBinding.primaryButton.setOnClickListener(MoveClickListener(this))
        // Transport information entry button
        model.transportInformationModel?.source?.let { list ->
            routeDetailBinding.actionButton.setOnClickListener(TransportListClickListener(this, list))
        }
        // The action, secondary and cancel buttons get listeners only when their model part
        // exists; they are not reset when it is null.
        model.minoToModel?.let {
            routeDetailBinding.secondaryButton.setOnClickListener { onMoveNavigate.invoke(move) }
        }
        model.transportReserve?.let { reserve ->
            routeDetailBinding.cancelButton.setOnClickListener(TransportReserveClickListener(this, reserve))
        }

        // The tertiary button is wired only when the start point's node is non-null and non-empty;
        // the listener captures that node string.
        move.fromPoint.node?.let { node ->
            if (node.isNotEmpty()) {
                routeDetailBinding.tertiaryButton.setOnClickListener(NodeClickListener(this, node))
            }
        }
        routeDetailBinding.distanceText.setOnClickListener(DetailClickListener(this))
        // Giving the binding a lifecycle owner lets LiveData-backed layout expressions refresh
        // while that owner is active.
        routeDetailBinding.lifecycleOwner = lifecycleOwner
    }

    /**
     * The non-null assertion throws if the row view was not inflated from a data-binding layout.
     */
    override fun initializeViewBinding(itemView: View): ViewBinding =
        DataBindingUtil.bind<RouteDetailBinding>(itemView)!!
}
