/*
 * Binds a walking-section ui model onto a section card: arrival time, entrance and next-action
 * text, exit info, a shade-route label, a transport name with travel minutes and an entrance map
 * button. The private constructor receives a 15-slot view array from mapBindings and hands its
 * slots to the base class. Init then clears view tags and calls invalidateAll, so the first pass
 * binds everything. setSectionDetail marks bit 1 and requests a rebind. executeBindings takes and
 * clears the flags under the lock, reads every field from the model first, then writes all views
 * in one pass.
 */
package app.binding2

import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.Converters
import app.adapters.bindBackgroundColor
import app.adapters.bindDrawableValue
import app.adapters.bindStrokeColor
import app.adapters.bindText
import app.adapters.bindTextColor
import app.adapters.setGoneUnless
import app.route.detail2.RouteDetailMoveMapButtonUiModel
import app.route.detail2.RouteDetailMoveWalkUiModel
import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import app.ui.view.setHourMinuteTime
import app.ui.view.setTravelMinute
import com.google.android.material.button.MaterialButton
import java.time.LocalDateTime

/**
 * Slot numbers decide which view each base property receives, so they must match the slots
 * mapBindings fills for this layout.
 */
class RouteDetailBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>,
) : SectionBinding(
    bindingComponent,
    view,
    bindings[9] as TextView,
    bindings[13] as View,
    bindings[10] as LinearLayout,
    bindings[3] as LinearLayout,
    bindings[2] as View,
    bindings[7] as TextView,
    bindings[8] as MaterialButton,
    bindings[6] as TextView,
    bindings[1] as TextView,
) {
    // Bit 1: section detail changed, bit 2: full rebind requested.
    var mDirtyFlags = -1L

    val entranceNameText: TextView
    val nextActionText: TextView
    val exitNameText: TextView
    val exitActionText: TextView

    /**
     * Tags are cleared after mapping so the views no longer carry binding markers, and setRootTag
     * then links the root view to this binding.
     */
    init {
        titleText.setTag(null)
        leftContainer.setTag(null)
        rightContainer.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        entranceNameText = bindings[11] as TextView
        entranceNameText.setTag(null)
        nextActionText = bindings[12] as TextView
        nextActionText.setTag(null)
        exitNameText = bindings[4] as TextView
        exitNameText.setTag(null)
        exitActionText = bindings[5] as TextView
        exitActionText.setTag(null)
        section.setTag(null)
        labelText.setTag(null)
        actionButton.setTag(null)
        valueText.setTag(null)
        subText.setTag(null)
        setRootTag(view)
        invalidateAll()
    }

    constructor(view: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        view,
        ViewDataBinding.mapBindings(bindingComponent, view, 15, null, sViewsWithIds),
    )

    /**
     * The model is stored before bit 1 is raised, so the requested rebind reads it; 24 is the id
     * setVariable also accepts.
     */
    override fun setSectionDetail(sectionDetail: RouteDetailMoveWalkUiModel?) {
        mSectionDetail = sectionDetail
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    public override fun executeBindings() {
        // Snapshotting and resetting under the lock keeps a concurrent setter's bit from being
        // lost.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val sectionDetail = mSectionDetail
        // Mask 3 matches either a model change (bit 1) or a full rebind (bit 2).
        val changed = dirtyFlags and 3L
        var showNextActionHint = false
        var hasNextAction = false
        var hasEntrance = false
        var arrivalTime: LocalDateTime? = null
        var showExitInfo = false
        var shouldShowShadeRouteInfo = false
        var exitAction: TextValue? = null
        var iconBackgroundColor = 0
        var showNextActionDetail = false
        var entranceButtonText: TextValue? = null
        var entranceIconTint: ColorValue? = null
        var entranceName: TextValue? = null
        var exitName: TextValue? = null
        var transportName: TextValue? = null
        var entranceIcon: DrawableValue? = null
        var isPremiumUser = false
        var walkShadeTimeText: TextValue? = null
        var travelMinutes = 0
        var nextAction: TextValue? = null
        var entranceBackgroundColor: ColorValue? = null
        var entranceTextColor: ColorValue? = null
        var color: ColorValue? = null
        // With a null model every value keeps its default: visibility flags false hide their
        // views, minutes are 0, and null texts and colours are passed on to the bind adapters.
        if (changed != 0L) {
            var entranceDetail: RouteDetailMoveMapButtonUiModel? = null
            if (sectionDetail != null) {
                walkShadeTimeText = sectionDetail.walkShadeTimeText
                showNextActionHint = sectionDetail.showNextActionHint
                hasNextAction = sectionDetail.hasNextAction
                hasEntrance = sectionDetail.hasEntrance
                travelMinutes = sectionDetail.travelMinutes
                arrivalTime = sectionDetail.arrivalTime
                showNextActionDetail = sectionDetail.showNextActionDetail
                showExitInfo = sectionDetail.showExitInfo
                shouldShowShadeRouteInfo = sectionDetail.shouldShowShadeRouteInfo
                exitAction = sectionDetail.exitAction
                entranceDetail = sectionDetail.routeMapButtonUiModel
                entranceName = sectionDetail.entranceName
                isPremiumUser = sectionDetail.isPremiumUser
                nextAction = sectionDetail.nextAction
                exitName = sectionDetail.exitName
                color = sectionDetail.color
                transportName = sectionDetail.transportName
            }
            // The button's colours, icon and label come from the nested map-button model; without
            // that model they are all passed as null.
            if (entranceDetail != null) {
                entranceIconTint = entranceDetail.strokeColor
                entranceIcon = entranceDetail.icon
                entranceBackgroundColor = entranceDetail.background
                entranceTextColor = entranceDetail.textColor
                entranceButtonText = entranceDetail.name
            }
            // The colour is resolved against the root context to a plain int for the section tint;
            // no colour gives 0.
            if (color != null) {
                iconBackgroundColor = color.resolve(root.context)
            } else {
                iconBackgroundColor = 0
            }
        }
        if (changed != 0L) {
            // The title view is the one that shows the arrival time, and it is visible only when
            // the next-action detail is.
            titleText.setGoneUnless(showNextActionDetail)
            titleText.setHourMinuteTime(arrivalTime)
            leftContainer.setGoneUnless(showNextActionHint)
            rightContainer.setGoneUnless(showExitInfo)
            entranceNameText.setGoneUnless(hasEntrance)
            entranceNameText.bindText(entranceName)
            nextActionText.setGoneUnless(hasNextAction)
            nextActionText.bindText(nextAction)
            exitNameText.bindText(exitName)
            exitActionText.bindText(exitAction)
            labelText.setGoneUnless(shouldShowShadeRouteInfo)
            labelText.bindText(walkShadeTimeText)
            actionButton.bindBackgroundColor(entranceBackgroundColor)
            actionButton.bindTextColor(entranceTextColor)
            actionButton.bindDrawableValue(entranceIcon)
            actionButton.bindText(entranceButtonText)
            actionButton.bindStrokeColor(entranceIconTint)
            val valueTextView = valueText
            // The compound drawable tint is set only when a colour exists, so a later null colour
            // leaves the previous tint in place.
            if (color != null) {
                val context = valueTextView.context
                TextViewCompat.setCompoundDrawableTintList(valueTextView, ColorStateList.valueOf(color.resolve(context)))
            }
            valueText.bindText(transportName)
            // The sub text shows the travel minutes and is visible only for premium users.
            subText.setGoneUnless(isPremiumUser)
            subText.setTravelMinute(travelMinutes)
            // Background tint lists need API 21, so older builds keep the section's own
            // background.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                section.setBackgroundTintList(Converters.convertColorToColorStateList(iconBackgroundColor))
            }
        }
    }

    /**
     * True while any dirty bit remains.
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
     * Sets 2, so the next pass matches mask 3 and rebinds everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    /**
     * Nothing is observed field by field, so no change here ever triggers a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Only variable 24 is accepted; anything else reports false, and a value of the wrong type
     * fails the cast.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        val handled: Boolean
        if (24 == variableId) {
            setSectionDetail(value as RouteDetailMoveWalkUiModel?)
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131296677, 13)
            sViewsWithIds.put(2131296856, 14)
        }
    }
}
