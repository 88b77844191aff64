/*
 * Starts dragging the row's view holder through the item's ItemTouchHelper as soon as a finger
 * goes down on the handle.
 */
package app.calretia

import android.view.MotionEvent
import android.view.View

class DragHandleTouchListener(
    private val item: CalreTiaPoiItem,
    private val viewHolder: com.xwray.groupie.viewbinding.GroupieViewHolder<*>,
): View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                item.itemTouchHelper.startDrag(viewHolder)
            }
        }
        // Returning true consumes every touch, so the handle gets no default click handling.
        return true
    }
}
