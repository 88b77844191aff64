/*
 * Binds a route move section to a row of views through Android data binding. Three variables (the
 * expanded state, a RouteDetailMoveTransportUiModel and a RouteSection.Move) are set through
 * setters. Each setter marks its own bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under a lock and updates only the views that depend on what
 * changed. Bit 8, set by invalidateAll, means a full rebind and runs every block. Views come from
 * an array filled by ViewDataBinding.mapBindings; most are passed by index to RouteDetailBinding,
 * and three are kept here.
 */
package app.binding2

import app.ui.view.setHourMinuteTime
import app.ui.view.setLineBackgroundForMove
import app.ui.view.setTravelMinute
import app.display.getColor
import app.display.iconRes
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.Converters
import androidx.databinding.adapters.TextViewBindingAdapter
import app.adapters.bindDrawableSize
import app.adapters.bindLayoutWidth
import app.adapters.bindStartDrawableSize
import app.adapters.bindText
import app.adapters.setGoneUnless
import app.display.getCongestionIcon
import app.display.getMoveIcon
import app.route.detail2.RouteDetailMoveTransportUiModel
import app.style.TextValue
import app.ui.image.DrawableValue
import com.google.android.material.button.MaterialButton
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionTransport
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import java.time.LocalDateTime

/**
 * Data binding implementation for a move section of the route detail.
 */
class RouteSectionItemBinding private constructor(
    root: View,
    component: DataBindingComponent?,
    bindings: Array<Any?>
) : RouteDetailBinding(
    component,
    root,
    bindings[23] as TextView,
    bindings[28] as View,
    bindings[19] as MaterialButton,
    bindings[3] as View,
    bindings[5] as View,
    bindings[6] as View,
    bindings[4] as View,
    bindings[24] as LinearLayout,
    bindings[22] as MaterialButton,
    bindings[7] as MaterialButton,
    bindings[2] as TextView,
    bindings[14] as TextView,
    bindings[17] as TextView,
    bindings[13] as TextView,
    bindings[16] as TextView,
    bindings[11] as TextView,
    bindings[10] as TextView,
    bindings[12] as TextView,
    bindings[21] as MaterialButton,
    bindings[18] as Space,
    bindings[8] as TextView,
    bindings[20] as MaterialButton,
    bindings[9] as TextView,
    bindings[15] as TextView,
    bindings[1] as TextView,
) {
    /**
     * Public entry point. mapBindings walks the inflated tree from root into a 35-slot array,
     * putting each view listed in sViewsWithIds into its mapped slot; the private constructor then
     * casts the slots by index.
     */
    constructor(root: View, component: DataBindingComponent?) : this(
        root,
        component,
        ViewDataBinding.mapBindings(component, root, 35, null, sViewsWithIds),
    )

    /**
     * Slots 25 to 27 are not handed to RouteDetailBinding, so these three views are held by this
     * class and bound only in the move block of executeBindings.
     */
    val lineShortNameView: TextView = bindings[25] as TextView
    val captionView: TextView = bindings[26] as TextView
    val samePlatformView: TextView = bindings[27] as TextView

    /**
     * Dirty bits: 1 for expanded, 2 for routeDetail, 4 for move, 8 for everything. It starts at
     * -1, but init replaces it with 8 through invalidateAll, so the first pass is a full rebind.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * Tags on bound views are cleared before setRootTag marks the root. invalidateAll comes last,
     * so the first executeBindings runs every block, including the fixed widths that only bit 8
     * applies.
     */
    init {
        titleText.tag = null
        primaryButton.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        lineShortNameView.tag = null
        captionView.tag = null
        samePlatformView.tag = null
        startDivider.tag = null
        endDivider.tag = null
        leftIcon.tag = null
        rightIcon.tag = null
        detailContainer.tag = null
        secondaryButton.tag = null
        tertiaryButton.tag = null
        timeText.tag = null
        durationText.tag = null
        distanceText.tag = null
        stepText.tag = null
        labelText.tag = null
        noteText.tag = null
        costText.tag = null
        statusText.tag = null
        actionButton.tag = null
        spacer.tag = null
        infoText.tag = null
        cancelButton.tag = null
        hintText.tag = null
        extraText.tag = null
        subtitleText.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * The flags are read under the same lock the setters write under, so a bit set on another
     * thread is not missed; any non-zero value, including the initial 8, means a pass is still
     * owed.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
        }
        return false
    }

    /**
     * The flags are assigned rather than ORed, because bit 8 alone already satisfies every mask
     * checked in executeBindings.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 8L }
        requestRebind()
    }

    /**
     * No observable fields are registered by this binding, so there are never field changes to
     * react to.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * The numbers are the same variable ids the setters pass to notifyPropertyChanged. An unknown
     * id returns false, and a value of the wrong type fails at the cast.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = when (variableId) {
        11 -> {
            setExpanded(variable as Boolean?)
            true
        }
        24 -> {
            setRouteDetail(variable as RouteDetailMoveTransportUiModel?)
            true
        }
        15 -> {
            setMove(variable as RouteSection.Move?)
            true
        }
        else -> false
    }

    /**
     * Stores the value, ORs bit 1 under the lock, then notifies and schedules a rebind. After
     * this, only the collapsed subtitle's visibility is recomputed, unless other bits are also
     * pending.
     */
    override fun setExpanded(expanded: Boolean?) {
        this.mExpanded = expanded
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        notifyPropertyChanged(11)
        super.requestRebind()
    }

    /**
     * Sets bit 2, which selects the button, spacer and timeText-visibility block guarded by mask
     * 0xa.
     */
    override fun setRouteDetail(routeDetail: RouteDetailMoveTransportUiModel?) {
        this.mRouteDetail = routeDetail
        synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    /**
     * Sets bit 4. That drives every view derived from the move, its next action and its transport
     * through mask 0xc.
     */
    override fun setMove(move: RouteSection.Move?) {
        this.mMove = move
        synchronized(this) { mDirtyFlags = mDirtyFlags or 4L }
        notifyPropertyChanged(15)
        super.requestRebind()
    }

    /**
     * The flags are copied and zeroed inside one lock. A setter called while the views are being
     * updated therefore marks a bit for the next pass rather than being lost.
     */
    override fun executeBindings() {
        var flags: Long
        synchronized(this) {
            flags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val expanded = this.mExpanded
        val routeDetail = this.mRouteDetail
        val move = this.mMove

        // A null expanded counts as not expanded. For example, expanded null gives collapsed true
        // and shows subtitleText, while true gives false and hides it.
        val collapsed = if ((flags and 0x9L) != 0L) !(expanded ?: false) else false

        // These defaults stay in place when routeDetail is null, so every view gated by them is
        // hidden and its text is set to null.
        var hasExpressFare = false
        var expressFareLabel: TextValue? = null
        var minoToName: TextValue? = null
        var showSydeLiaCount = false
        var showDiagramButton = false
        var transportInformationName: TextValue.RawText? = null
        var transportReserveLabel: TextValue.ResourceText? = null
        var transportReserveIcon: DrawableValue.ResourceWithTint? = null
        var diagramIcon: DrawableValue.ResourceWithTint? = null
        var hasTransportInformation = false
        var hasTransportReserve = false
        var hasMinoTo = false
        var hasAnyModel = false
        if ((flags and 0xaL) != 0L) {
            routeDetail?.let {
                hasExpressFare = it.hasExpressFare
                expressFareLabel = it.expressFareLabel
                minoToName = it.minoToName
                showSydeLiaCount = it.showSydeLiaCount
                showDiagramButton = it.showDiagramButton
                transportInformationName = it.transportInformationName
                transportReserveLabel = it.transportReserveLabel
                transportReserveIcon = it.transportReserveIcon
                diagramIcon = it.diagramIcon
                hasTransportInformation = it.hasTransportInformation
                hasTransportReserve = it.hasTransportReserve
                hasMinoTo = it.hasMinoTo
                hasAnyModel = it.hasAnyModel
            }
        }

        // Non-zero when either the move changed (4) or a full rebind (8) is pending.
        val moveFlags = flags and 0xcL
        var hasDetailMove = false
        var nextAction: RouteSection.Move.RouteSectionNextAction? = null
        var transport: RouteSectionTransport? = null
        var moveColor: Int? = null
        var rightConnects = false
        var leftConnects = false
        var detailTime: LocalDateTime? = null
        var travelMinute = 0
        var detailedMobilityType: MobilityType? = null
        var detailCaption: String? = null
        var hasDetailSamePlatform = false
        var notSamePlatform = false
        var lineShortName: String? = null
        var lineColor = 0
        var hasBusEntrance = false
        var busEntrance: String? = null
        var hasBusLocation = false
        var hasBusPayment = false
        var busPayment: String? = null
        var hasDestination = false
        var destination: String? = null
        var showCongestionLabel = false
        var firstNode = false
        var secondName: String? = null
        var hasSecondName = false
        var hasDeparturePlatForm = false
        var departurePlatform: String? = null
        var transportName: String? = null
        var hasSuggestCarStr = false
        var suggestCar: String? = null
        var congestionIcon: Drawable? = null
        var congestionText: String? = null
        if (moveFlags != 0L) {
            // With a null move, nextAction and transport stay null. Every transport-based boolean
            // below then comes out false and every string null, which hides those views.
            if (move != null) {
                moveColor = move.color
                rightConnects = move.fromPoint.isThrough
                detailTime = move.toTime
                // True if the entrance name is non-empty, the next action's caption is non-empty,
                // or the next action is on the same platform. For example, an empty name and
                // caption with isSamePlatform true still gives true.
                hasDetailMove = !move.entranceInformation?.name.isNullOrEmpty() ||
                    !move.nextAction?.caption.isNullOrEmpty() || move.nextAction?.isSamePlatform == true
                travelMinute = move.travelMinute
                nextAction = move.nextAction
                leftConnects = move.toPoint.isThrough
                transport = move.transport
            }
            detailedMobilityType = nextAction?.mobilityType
            detailCaption = nextAction?.caption
            hasDetailSamePlatform = nextAction?.isSamePlatform == true
            val line = nextAction?.line

            busEntrance = transport?.busEntrance
            destination = transport?.destination
            hasBusPayment = transport?.hasBusPayment() == true
            hasDestination = transport?.hasDestination() == true
            showCongestionLabel = transport?.shouldShowCongestion() == true
            firstNode = transport?.isFirstNode == true
            secondName = transport?.secondName
            busPayment = transport?.busPayment
            hasBusEntrance = transport?.hasBusEntrance() == true
            hasBusLocation = transport?.hasBusLocation == true
            hasDeparturePlatForm = transport?.hasDeparturePlatForm() == true
            val congestion = transport?.congestion
            departurePlatform = transport?.departurePlatform
            transportName = transport?.name
            hasSuggestCarStr = transport?.hasSuggestCarStr() == true
            suggestCar = transport?.suggestCar
            hasSecondName = transport?.hasSecondName() == true

            notSamePlatform = !hasDetailSamePlatform
            // congestionIcon is only used when non-null, at the labelText step further down.
            congestionIcon = congestion.getCongestionIcon(root.context)
            val context = root.context
            // Each congestion level has its own string resource; NONE or a missing congestion
            // gives null text, and setText then clears labelText.
            congestionText = when (congestion) {
                CongestionType.LV1 -> context.getString(2131951762)
                CongestionType.LV2 -> context.getString(2131951763)
                CongestionType.LV3 -> context.getString(2131951764)
                CongestionType.LV4 -> context.getString(2131951765)
                CongestionType.NONE, null -> null
            }
            // The next-action caption and line checks are only evaluated when the platform changes.
            flags = flags or if (notSamePlatform) 160L else 80L
            // Without a line, lineColor falls back to 0, and that value is still passed to
            // setTextColor below.
            lineShortName = line?.shortName
            lineColor = line?.color ?: 0
        }

        // Bit 0x80 is only ORed in on the path where the platform differs, so hasDetailCaption is
        // false whenever the move block did not run or the platform is the same.
        val hasDetailCaption = (flags and 0x80L) != 0L && nextAction?.hasCaption() == true
        var lineShortNameVisible = (flags and 0x20L) != 0L && nextAction?.hasLineShortName() == true
        val captionVisible: Boolean
        // Both the short name and the caption are forced hidden on the same platform. For example,
        // isSamePlatform true gives notSamePlatform false, which leaves both hidden while
        // samePlatformView is shown.
        if (moveFlags != 0L) {
            if (!notSamePlatform) {
                lineShortNameVisible = false
            }
            captionVisible = if (!notSamePlatform) false else hasDetailCaption
        } else {
            lineShortNameVisible = false
            captionVisible = false
        }

        if (moveFlags != 0L) {
            titleText.setGoneUnless(hasDetailMove)
            titleText.setHourMinuteTime(detailTime)
            TextViewBindingAdapter.setText(lineShortNameView, lineShortName)
            lineShortNameView.setTextColor(lineColor)
            lineShortNameView.setGoneUnless(lineShortNameVisible)
            TextViewBindingAdapter.setText(captionView, detailCaption)
            captionView.setGoneUnless(captionVisible)
            // The icon for the mobility type is tinted with that type's colour and fitted at size
            // 18 as the caption's start drawable. Without a mobility type, whatever start drawable
            // captionView had is left as it was.
            if (detailedMobilityType != null) {
                val mobilityIcon = ContextCompat.getDrawable(
                    captionView.context,
                    detailedMobilityType.iconRes,
                )
                if (mobilityIcon != null) {
                    mobilityIcon.setTint(detailedMobilityType.getColor(captionView.context))
                    captionView.bindStartDrawableSize(mobilityIcon, 18)
                }
            }
            samePlatformView.setGoneUnless(hasDetailSamePlatform)
            // These views get the line background for the current move even when it is null, so
            // what null looks like is up to setLineBackgroundForMove.
            startDivider.setLineBackgroundForMove(move)
            leftIcon.setGoneUnless(leftConnects)
            leftIcon.setLineBackgroundForMove(move)
            rightIcon.setGoneUnless(rightConnects)
            rightIcon.setLineBackgroundForMove(move)
            detailContainer.setGoneUnless(hasDetailMove)
            if (transport != null) {
                // Only the text is set here; visibility comes from showSydeLiaCount in the
                // routeDetail block.
                timeText.text = timeText.context.getString(2131952399, transport.nodeCount)
            }
            TextViewBindingAdapter.setText(durationText, busEntrance)
            durationText.setGoneUnless(hasBusEntrance)
            // Only visibility is bound here; the drawable size for this view is applied in the
            // full-rebind block.
            distanceText.setGoneUnless(hasBusLocation)
            TextViewBindingAdapter.setText(stepText, busPayment)
            stepText.setGoneUnless(hasBusPayment)
            TextViewBindingAdapter.setText(labelText, congestionText)
            labelText.setGoneUnless(showCongestionLabel)
            // setCompoundDrawablesRelative draws a drawable using its existing bounds, so the
            // bounds are set to the intrinsic size first. The start, top and bottom slots are
            // passed back unchanged so that only the end slot is replaced.
            if (congestionIcon != null) {
                congestionIcon.setBounds(0, 0, congestionIcon.intrinsicWidth, congestionIcon.intrinsicHeight)
                labelText.setCompoundDrawablesRelative(
                    labelText.compoundDrawablesRelative[0],
                    labelText.compoundDrawablesRelative[1],
                    congestionIcon,
                    labelText.compoundDrawablesRelative[3],
                )
            }
            TextViewBindingAdapter.setText(noteText, departurePlatform)
            noteText.setGoneUnless(hasDeparturePlatForm)
            TextViewBindingAdapter.setText(costText, destination)
            costText.setGoneUnless(hasDestination)
            statusText.setGoneUnless(firstNode)
            TextViewBindingAdapter.setText(infoText, transportName)
            // The move's icon is attached at size 18 as infoText's start drawable. If there is no
            // move or no icon, the previous drawable stays.
            val moveIcon = move?.getMoveIcon(infoText.context)
            if (moveIcon != null) {
                infoText.bindStartDrawableSize(moveIcon, 18)
            }
            TextViewBindingAdapter.setText(hintText, secondName)
            hintText.setGoneUnless(hasSecondName)
            TextViewBindingAdapter.setText(extraText, suggestCar)
            extraText.setGoneUnless(hasSuggestCarStr)
            subtitleText.setTravelMinute(travelMinute)
            // backgroundTintList needs API 21. A null moveColor, which happens when there is no
            // move, leaves both tints as they were.
            if (getBuildSdkInt() >= 21 && moveColor != null) {
                endDivider.backgroundTintList = Converters.convertColorToColorStateList(moveColor)
                noteText.backgroundTintList = Converters.convertColorToColorStateList(moveColor)
            }
        }
        // Runs when routeDetail changed or on a full rebind. timeText's visibility is set here,
        // even though its text is written in the move block.
        if ((flags and 0xaL) != 0L) {
            primaryButton.setGoneUnless(hasExpressFare)
            primaryButton.bindText(expressFareLabel)
            secondaryButton.setGoneUnless(hasMinoTo)
            secondaryButton.bindText(minoToName)
            tertiaryButton.setGoneUnless(showDiagramButton)
            timeText.setGoneUnless(showSydeLiaCount)
            actionButton.setGoneUnless(hasTransportInformation)
            actionButton.bindText(transportInformationName)
            spacer.setGoneUnless(hasAnyModel)
            cancelButton.setGoneUnless(hasTransportReserve)
            cancelButton.bindText(transportReserveLabel)
            // The reserve icon goes in the start slot and the diagram icon in the end slot. A null
            // value clears its slot, and top and bottom are always cleared.
            cancelButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                transportReserveIcon?.resolveDrawable(cancelButton.context),
                null,
                diagramIcon?.resolveDrawable(cancelButton.context),
                null,
            )
        }
        // The widths come from fixed dimension resources and do not depend on any variable, so
        // they are applied only on a full rebind.
        if ((flags and 0x8L) != 0L) {
            startDivider.bindLayoutWidth(startDivider.resources.getDimension(2131166154))
            endDivider.bindLayoutWidth(endDivider.resources.getDimension(2131166153))
            leftIcon.bindLayoutWidth(leftIcon.resources.getDimension(2131166153))
            rightIcon.bindLayoutWidth(rightIcon.resources.getDimension(2131166153))
            distanceText.bindDrawableSize(18)
        }
        // The same mask as collapsed uses, so this visibility is only touched when collapsed was
        // actually computed from expanded.
        if ((flags and 0x9L) != 0L) {
            subtitleText.setGoneUnless(collapsed)
        }
    }

    companion object {
        /**
         * Tells mapBindings which array slot each of these view ids is placed in; all of them fall
         * into slots 28 to 34, after the ones found by tag.
         */
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            put(2131296677, 28)
            put(2131296856, 29)
            put(2131297579, 30)
            put(2131297549, 31)
            put(2131297551, 32)
            put(2131297560, 33)
            put(2131297548, 34)
        }
    }
}
