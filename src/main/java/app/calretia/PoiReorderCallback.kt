/*
 * Drives drag reordering of the route point rows and writes each change into the view model's
 * route search input. Drags start only from the handles, since long press and swipe are both off.
 * Each onMove reorders a copy of the current input without notifying. The drop is then settled in
 * clearView, which drops a lone empty via point, and when the state returns to idle, which
 * rebuilds the input from the full point list. The two refs carry the drag's first source item and
 * latest target item between these callbacks and are cleared at idle.
 */
package app.calretia

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.naviwalkplus.domainmodel.route.RoutePoi
import com.lanretix.naviwalkplus.domainmodel.route.RouteSearchPoiInput
import com.lanretix.naviwalkplus.domainmodel.route.RoutePoiListUtils
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel
import com.lanretix.naviwalkplus.uicommon.model.RoutePoiType
import kotlin.jvm.internal.Ref
import livedata.requireLiveValue

class PoiReorderCallback(
    private val dragSource: Ref.ObjectRef<CalreTiaPoiItem?>,
    private val fragment: CalreTiaFragment,
    private val items: com.xwray.groupie.GroupAdapter<com.xwray.groupie.GroupieViewHolder>,
    private val dropTarget: Ref.ObjectRef<CalreTiaPoiItem?>,
) : com.xwray.groupie.TouchCallback() {
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    public override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    public override fun onMove(
        recyclerView: RecyclerView,
        from: RecyclerView.ViewHolder,
        to: RecyclerView.ViewHolder
    ): Boolean {
        with(dragSource) {
            if (element == null) {
                // Only the first move of a drag records the source. Dragging row 0 down past rows
                // 1 and 2 keeps the row-0 item as the source, while the target ends as the item at
                // row 2.
                element = items.getItem(from.bindingAdapterPosition) as? CalreTiaPoiItem
            }
            val targetItem = items.getItem(to.bindingAdapterPosition) as? CalreTiaPoiItem
            this@PoiReorderCallback.dropTarget.element = targetItem
        }
        with(fragment.viewModel) {
            updatePoiInput(
                poiInput = requireLiveValue(poiInputLiveData)
                    .poiInput
                    .copy()
                    .reorder(
                        from.bindingAdapterPosition,
                        to.bindingAdapterPosition,
                    ),
                shouldNotify = false,
            )
        }
        return true
    }

    public override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        with(fragment) {
            with(this.viewModel) {
                val current =
                    requireLiveValue(poiInputLiveData)
                        .poiInput

                // 途中地点が一つだけつつ、それが空白地点だった場合は出発地と目的地のみにします。
                val viaList = if (
                    current.viaList.size == 1
                    && current.viaList.count { it is RoutePoi.Empty } == 1
                ) {
                    emptyList()
                } else {
                    current.viaList
                }
                updatePoiInput(
                    poiInput = RouteSearchPoiInput(
                        departure = current.departure,
                        viaList = viaList,
                        arrival = current.arrival,
                    ),
                    shouldNotify = true,
                )
            }
        }
        // Undoes the 0.8 alpha set when the drag began.
        viewHolder.itemView.alpha = 1.0f
    }

    public override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    public override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.alpha = 0.8f
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            with(fragment.viewModel) {
                val sourceItem = dragSource.element
                val dropItem = dropTarget.element
                // A drag that never moved leaves both refs null, so a plain touch on a handle
                // changes nothing here.
                if (sourceItem != null && dropItem != null) {
                    val input = requireLiveValue(poiInputLiveData).poiInput
                    val newRouteList = input.toAllList().toMutableList()

                    if (sourceItem.routePoiType is RoutePoiType.Destination
                        && dropItem.routePoi is RoutePoi.Empty
                    ) {
                        // When the destination row is dropped onto an empty slot, an extra empty
                        // point goes at the head of the list before it is rebuilt.
                        newRouteList.add(0, RoutePoi.Empty)
                    }

                    val isCurrentDeparture = newRouteList.last() is RoutePoi.Empty
                    val isSwapDeparture = sourceItem.routePoiType is RoutePoiType.Departure
                    val dropToPlace = dropItem.routePoi !is RoutePoi.Empty

                    // Moving the departure onto a filled point strips every trailing empty point,
                    // not just one, but only when the list ends in an empty point and is within
                    // the size limit.
                    if (isCurrentDeparture && isSwapDeparture && dropToPlace && input.withinMaxSize()) {
                        while (newRouteList.last() is RoutePoi.Empty) {
                            newRouteList.removeAt(newRouteList.lastIndex)
                        }
                    }

                    updatePoiInput(
                        poiInput = RoutePoiListUtils.buildSearchInput(newRouteList, true),
                        shouldNotify = true,
                    )
                }
            }
            // Reset on every idle, whether or not an update ran, so the next drag's first move
            // records its own source.
            dragSource.element = null
            dropTarget.element = null
        }
    }

    public override fun getAnimationDuration(
        recyclerView: RecyclerView,
        animationType: Int,
        animateDx: Float,
        animateDy: Float
    ): Long {
        // a dragged item is dropped in place without the settle animation
        return if (animationType == ItemTouchHelper.ANIMATION_TYPE_DRAG) {
            0
        } else {
            super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)
        }
    }
}
