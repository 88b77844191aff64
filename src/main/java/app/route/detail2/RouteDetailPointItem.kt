package app.route.detail2

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import app.binding2.PointBindingBase
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import transport.RouteNode

/**
 * List item for a route point. Link and map taps go to the callbacks passed in.
 */
class RouteDetailPointItem
    constructor(
        val point: RouteSection.Point,
        val lifecycleOwner: LifecycleOwner,
        val onLinkClick: (RouteNode) -> Unit,
        val onMapClick: (String) -> Unit,
    ) : BindingItem<ViewBinding>() {
        // The map flag is true only when the station map URL is neither null nor empty.
        private val pointUiModel = RouteDetailPointItemUiModel(!point.stationMapUrl.isNullOrEmpty())

        /**
         * Returns the layout for this item.
         *
         * @return The layout resource id
         */
        override fun getLayout() = R.layout.item_route_detail_point

        /**
         *
         * Binds the data of this item to the layout of the passed ViewHolder.
         *
         * @param binding The viewBinding of the ViewHolder
         * @param position The relative position of the item in the data set.
         */
        override fun bind(
            binding: ViewBinding,
            position: Int,
        ) {
            with(point) {
                (binding as PointBindingBase).also {
                    it.setPoint(this)
                    it.setNeighborState(pointUiModel)
                    // Copied into a local so the check below lets it be passed as non-null.
                    val linkNodeId = nodeId
                    // With no node id, the listener is cleared, so no listener from an earlier
                    // bind is left on the view.
                    if (linkNodeId.isNullOrEmpty().not()) {
                        it.itemPointName.setOnClickListener(StationLinkClickListener(this@RouteDetailPointItem, linkNodeId))
                    } else {
                        it.itemPointName.setOnClickListener(null)
                    }
                    val mapUrl = stationMapUrl
                    // A map listener is set only when a URL exists. Nothing is set otherwise.
                    if (mapUrl != null) {
                        it.itemPointButton.setOnClickListener(StationMapClickListener(this@RouteDetailPointItem, mapUrl))
                    }
                    it.setLifecycleOwner(this@RouteDetailPointItem.lifecycleOwner)
                }
            }
        }

        /**
         * Creates view binding from view.
         *
         * @param view view
         * @return binding
         */
        override fun initializeViewBinding(view: View): ViewBinding = PointBindingBase.bind(view)
    }
