/*
 * Binds one route point and its neighbor state onto a row of views: connector lines above and
 * below, the point name, a time, an icon and a button. Each setter stores its value, marks a dirty
 * bit under the object lock and requests a rebind. executeBindings later takes and clears the bits
 * in one locked step and refreshes only the views those bits cover. The point drives the lines,
 * name, time and icon, while the neighbor state drives only the button's visibility, and
 * invalidateAll forces both.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.adapters.bindLayoutWidth
import app.adapters.setGoneUnless
import app.map.gl.DateTimeUtils
import app.route.detail2.RouteDetailPointItemUiModel
import raltefen.TimeFormat
import app.ui.view.setLineBackgroundForNeighborMove
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import java.time.LocalDateTime

class PointItemBinding(
    bindingComponent: Any?,
    root: View,
    itemPointLine: View,
    itemPointLineNext: View,
    itemPointName: TextView,
    itemPointTime: TextView,
    itemPointLinePrev: View,
    itemPointButton: MaterialButton,
    itemPointIcon: ShapeableImageView,
) : PointBindingBase(
    bindingComponent,
    root,
    itemPointLine,
    itemPointLineNext,
    itemPointName,
    itemPointTime,
    itemPointLinePrev,
    itemPointButton,
    itemPointIcon,
) {
    // Bit 1: point changed, bit 2: neighbor state changed, bit 4: full rebind requested.
    var mDirtyFlags = 0L

    /**
     * Stores the point before raising bit 1, so the rebind that follows reads the new value; 17 is
     * the same variable id that setVariable routes here.
     */
    override fun setPoint(point: RouteSection.Point?) {
        mPoint = point
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(17)
        super.requestRebind()
    }

    public override fun executeBindings() {
        // Snapshots and clears the flags under the lock, so a setter that runs while the views are
        // being updated marks a fresh bit and is not lost.
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val point = mPoint
        val neighborState = mNeighborState
        // Mask 5 covers a point change or a full rebind; for example, after only setNeighborState
        // the flags are 2, 2 and 5 is 0, and this whole block is skipped.
        val pointChanged = dirtyFlags and 5L
        var nextMove: RouteSection.RouteSectionNeighborMove? = null
        var hasNextMove = false
        var time: LocalDateTime? = null
        var previousMove: RouteSection.RouteSectionNeighborMove? = null
        var showIcon = false
        var nextLineWidth = 0.0f
        var previousLineWidth = 0.0f
        var hasPreviousMove = false
        if (pointChanged != 0L) {
            var isPassing = false
            if (point != null) {
                nextMove = point.nextMove
                hasNextMove = nextMove != null
                isPassing = point.isThrough
                time = point.fromTime
                // A point without a departure time falls back to its arrival time.
                if (time == null) {
                    time = point.toTime
                }
                previousMove = point.prevMove
                hasPreviousMove = previousMove != null
            }
            if (pointChanged != 0L) {
                dirtyFlags = dirtyFlags or if (isPassing) 80L else 40L
            }
            // Passing points hide the icon and use the other line-width dimension for both
            // connectors.
            showIcon = !isPassing
            val resources = itemPointLineNext.resources
            nextLineWidth = if (isPassing) resources.getDimension(2131166153) else resources.getDimension(2131166154)
            previousLineWidth = if (isPassing) {
                itemPointLinePrev.resources.getDimension(2131166153)
            } else {
                itemPointLinePrev.resources.getDimension(2131166154)
            }
        }
        // Mask 6 covers a neighbor change or a full rebind; with flags 4 from invalidateAll, both
        // this mask and the point mask match.
        val neighborChanged = dirtyFlags and 6L
        // A null neighbor state hides the button.
        val showButton = if (neighborChanged != 0L && neighborState != null) neighborState.showStationMapButton else false
        // With a null point no view in this block is touched, so the row keeps whatever it last
        // showed.
        if ((dirtyFlags and 5L) != 0L && point != null) {
            itemPointLineNext.bindLayoutWidth(nextLineWidth)
            itemPointLineNext.setGoneUnless(hasNextMove)
            itemPointLineNext.setLineBackgroundForNeighborMove(nextMove)
            val nameText = itemPointName
            // Point is non-null inside this block.
            val neighborMove = point.nextMove
            // The name is clickable when the next move uses transportation.
            val isTransportation = neighborMove != null && neighborMove.mobilityType.isTransportation
            val name = point.name
            // A passing point shows its name through a format string and is never clickable, even
            // when the next move uses transportation.
            if (point.isThrough) {
                nameText.setText(nameText.context.getString(2131952406, name))
                nameText.setTextColor(ContextCompat.getColor(nameText.context, 2131100518))
                nameText.setFocusable(false)
                nameText.setClickable(false)
            } else if (isTransportation) {
                nameText.setText(name)
                nameText.setTextColor(ContextCompat.getColor(nameText.context, 2131100495))
                nameText.setFocusable(true)
                nameText.setClickable(true)
            } else {
                nameText.setText(name)
                nameText.setTextColor(ContextCompat.getColor(nameText.context, 2131100537))
                nameText.setFocusable(false)
                nameText.setClickable(false)
            }
            val timeText = itemPointTime
            val emptyText = ""
            // For a passing point only the text is cleared, and its colour and click state keep
            // their last values; otherwise the time is shown as hours and minutes, or as empty
            // text when neither time exists.
            if (point.isThrough) {
                timeText.setText("")
            } else {
                timeText.setText(if (time != null) DateTimeUtils.formatJapanese(time, TimeFormat.HHmm_colon) else emptyText)
                timeText.setTextColor(ContextCompat.getColor(timeText.context, 2131100537))
                timeText.setFocusable(false)
                timeText.setClickable(false)
            }
            itemPointLinePrev.bindLayoutWidth(previousLineWidth)
            itemPointLinePrev.setGoneUnless(hasPreviousMove)
            itemPointLinePrev.setLineBackgroundForNeighborMove(previousMove)
            itemPointIcon.setGoneUnless(showIcon)
            val icon = itemPointIcon
            // The tint comes from the next move's colour, falling back to the previous move; when
            // there is no move or no colour, the icon keeps its previous filter.
            var tintMove = point.nextMove
            if (tintMove == null) {
                tintMove = point.prevMove
            }
            if (tintMove != null) {
                val color = tintMove.color
                if (color != null) {
                    icon.setColorFilter(color)
                }
            }
        }
        if (neighborChanged != 0L) {
            itemPointButton.setGoneUnless(showButton)
        }
    }

    override fun setNeighborState(neighborState: RouteDetailPointItemUiModel?) {
        mNeighborState = neighborState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    /**
     * Reports pending work while any dirty bit is set.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Replaces the flags with 4 rather than adding to them; both masks 5 and 6 match 4, so every
     * view is refreshed.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * No observable fields are registered, so field changes never trigger a rebind here.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Unknown ids return false; a value of the wrong type for id 17 or 24 fails the cast.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (17 == variableId) {
            setPoint(value as RouteSection.Point?)
        } else {
            if (24 != variableId) {
                return false
            }
            setNeighborState(value as RouteDetailPointItemUiModel?)
        }
        return true
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131296677, 7)
            sViewsWithIds.put(2131296856, 8)
        }
    }
}
