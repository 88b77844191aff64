/*
 * Builds one row of the route point list for a Groupie adapter. The constructor turns the slot
 * type and point into a fixed CalreTiaPoiItemUiModel, and binding pushes that model into the row
 * and wires its buttons. Remove taps reach onClickRemoveButtonAction through
 * RemoveButtonClickListener, and touches on the drag handles reach the shared itemTouchHelper
 * through DragHandleTouchListener. Diffing treats two empty points as one row when their slot
 * types match, and otherwise compares point instances by identity.
 */
package app.calretia

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi
import com.lanretix.naviwalkplus.route.R
import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType
import app.binding2.AbstractPanelBinding as PanelNaviTopBinding

class CalreTiaPoiItem(
    val itemTouchHelper: ItemTouchHelper,
    val routePoiType: RoutePoiType,
    val routePoi: RoutePoi,
    reorderable: Boolean,
    val onClickRemoveButtonAction: (position: Int) -> Any?,
    val onDragStarted: () -> Any?,
) : com.xwray.groupie.viewbinding.BindableItem<PanelNaviTopBinding>() {

    /**
     * Computed once in init and never reassigned, so a changed point or slot needs a new item
     * rather than a rebind.
     */
    val uiModel: CalreTiaPoiItemUiModel

    init {
        // Only departure and destination rows get a flag icon; a via row gets none, which leaves
        // hasPoiTypeIcon false.
        val poiTypeIcon = when (routePoiType) {
            RoutePoiType.Destination -> R.drawable.flag_arrive_24
            RoutePoiType.Departure -> R.drawable.flag_depart_24
            is RoutePoiType.Via -> null
        }

        val poiName = when (routePoi) {
            is RoutePoi.SinglePoi -> TextValue.fromString(routePoi.poi.name)
            RoutePoi.CurrentLocation -> TextValue.fromResource(R.string.current_location)
            // An empty slot shows a search hint that names the slot; for example, a via slot fills
            // search_hint_format with the via type name.
            RoutePoi.Empty -> {
                val typeName = when (routePoiType) {
                    RoutePoiType.Departure -> R.string.point_type_departure_no_prefix
                    RoutePoiType.Destination -> R.string.point_type_arrival_no_prefix
                    is RoutePoiType.Via -> R.string.point_type_via_no_prefix
                }
                TextValue.formatted(R.string.search_hint_format, TextValue.fromResource(typeName))
            }
        }

        val poiNameColor = when (routePoi) {
            RoutePoi.Empty -> R.color.colorOnSurface
            else -> R.color.colorOnSurfaceVariant
        }

        // A via row can be removed only once it holds a point, and no empty row can be reordered,
        // even when reorderable is true.
        uiModel = CalreTiaPoiItemUiModel(
            poiTypeIcon = poiTypeIcon?.let { DrawableValue.Resource(it) },
            poiName = poiName,
            poiNameColor = ColorValue.ResourceColor(poiNameColor),
            showRemoveButton = routePoiType is RoutePoiType.Via && routePoi != RoutePoi.Empty,
            showReorderButton = reorderable && routePoi != RoutePoi.Empty,
            poiType = routePoiType,
        )
    }

    // items can be dragged up and down
    override fun getDragDirs() = ItemTouchHelper.UP or ItemTouchHelper.DOWN

    /**
     * Two empty rows match on slot type alone, so an empty departure and an empty via differ.
     * Filled rows match only when both hold the identical RoutePoi object, so an equal but
     * separately built point counts as changed.
     */
    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>) = if (other is CalreTiaPoiItem) {
        if (other.routePoi.isEmptyPoi() && routePoi.isEmptyPoi()) {
            other.routePoiType == routePoiType
        } else {
            other.routePoi === routePoi
        }
    } else {
        this == other
    }

    /**
     * Two empty points are the same item only if their slot types match. Otherwise both rows must
     * hold the very same point instance.
     */
    override fun isSameAs(other: com.xwray.groupie.Item<*>) = if (other is CalreTiaPoiItem) {
        if (other.routePoi.isEmptyPoi() && routePoi.isEmptyPoi()) other.routePoiType == routePoiType else other.routePoi === routePoi
    } else {
        super.isSameAs(other)
    }

    override fun initializeViewBinding(view: View) = PanelNaviTopBinding.bind(view)
    /**
     * Does nothing; all view setup happens in the overload that takes the view holder and
     * payloads.
     */
    override fun bind(binding: PanelNaviTopBinding, position: Int) = Unit
    override fun getLayout() = R.layout.panel_navi_top
    /**
     * Remove listeners read the holder's current position at click time, so it follows moves.
     */
    override fun bind(viewHolder: com.xwray.groupie.viewbinding.GroupieViewHolder<PanelNaviTopBinding>, position: Int, payloads: MutableList<Any>) {
        with(viewHolder.binding) {
            setModel(uiModel)
            // The thumbnail acts as the remove button, and its click reaches
            // onClickRemoveButtonAction through RemoveButtonClickListener.
            thumbnail.setOnClickListener { RemoveButtonClickListener(item = this@CalreTiaPoiItem, position = viewHolder.adapterPosition).onClick(it) }
            // Touching the action button starts a drag at once, without a long press.
            actionButton.setOnTouchListener(DragHandleTouchListener(this@CalreTiaPoiItem, viewHolder))
            // The word beside each button shows with it and is part of the same button.
            val removeLabel = root.findViewById<View>(R.id.navi_top_poi_remove_label)!!
            removeLabel.isVisible = uiModel.showRemoveButton
            removeLabel.setOnClickListener { RemoveButtonClickListener(item = this@CalreTiaPoiItem, position = viewHolder.adapterPosition).onClick(it) }
            val reorderLabel = root.findViewById<View>(R.id.navi_top_poi_reorder_label)!!
            reorderLabel.isVisible = uiModel.showReorderButton
            reorderLabel.setOnTouchListener(DragHandleTouchListener(this@CalreTiaPoiItem, viewHolder))
            // A tap elsewhere on the row calls onDragStarted and starts no drag.
            root.setOnClickListener { onDragStarted() }
        }
    }
}
