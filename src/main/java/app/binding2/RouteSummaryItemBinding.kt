/*
 * Binds one route-summary list row to a RouteSummaryListItemUiModel. It takes typed view
 * references from the mapped layout array and, when executeBindings runs, copies the model's
 * fields onto those views. setSummary and invalidateAll set bits in mDirtyFlags under a lock and
 * request a rebind. executeBindings reads and clears those bits, refreshes every view for either
 * bit, and sets the fixed drawable sizes only for the full-invalidate bit. Most views are shown or
 * hidden by a model boolean and then given its text; the highlight line is instead built as a span
 * string of line icons, line names, shortened point names, separators and a trailing tag.
 */
package app.binding2

import app.ui.view.createSeparator
import app.ui.view.setHourMinuteTime
import app.display.getColor
import app.display.iconRes
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.adapters.bindBackgroundColor
import app.adapters.bindDrawableValue
import app.adapters.bindDrawableSize
import app.adapters.bindText
import app.adapters.bindContentDescription
import app.adapters.setGoneUnless
import app.display.getCongestionIcon
import app.display.getLineLabelDrawableRes
import app.ui.view.TextSpans
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteHighlight
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryListItemUiModel

/**
 * Takes the mapped view array and passes its entries to the parent constructor by fixed index;
 * entries 0, 7 and 8 are kept as fields in this class instead.
 */
class RouteSummaryItemBinding private constructor(
    view: View,
    component: DataBindingComponent?,
    bindings: Array<out Any?>
) :
    RouteSummaryBinding2(
        component,
        view,
        bindings[5] as ImageView,
        bindings[4] as ImageView,
        bindings[6] as ImageView,
        bindings[15] as TextView,
        bindings[16] as TextView,
        bindings[14] as ImageView,
        bindings[13] as TextView,
        bindings[11] as TextView,
        bindings[1] as TextView,
        bindings[3] as ImageView,
        bindings[17] as TextView,
        bindings[2] as TextView,
        bindings[12] as TextView,
        bindings[9] as TextView,
        bindings[10] as TextView
    ) {

    /**
     * Public entry point: maps the view hierarchy into an array of 21 slots, with sIncludedViews
     * for the id-based lookups, and hands that array to the private constructor.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        view,
        component,
        ViewDataBinding.mapBindings(
            component,
            view,
            21,
            null as ViewDataBinding.IncludedLayouts?,
            sIncludedViews
        )
    )

    /**
     * Dirty bits: 1 means the summary changed and 2 means a full invalidate. The value starts with
     * every bit set, but the init block replaces it with 2 through invalidateAll.
     */
    var mDirtyFlags: Long = -1L

    val rootLayout: LinearLayout = bindings[0] as LinearLayout
    val titleText2: TextView = bindings[7] as TextView
    val subtitleText2: TextView = bindings[8] as TextView

    /**
     * Resets the tags of the mapped views to null, registers this binding on the root view, and
     * schedules the first full bind.
     */
    init {
        this.rootLayout.tag = null
        this.titleText2.tag = null
        this.subtitleText2.tag = null
        this.iconStart.tag = null
        this.iconEnd.tag = null
        this.iconCenter.tag = null
        this.titleText.tag = null
        this.subtitleText.tag = null
        this.badgeIcon.tag = null
        this.distanceText.tag = null
        this.durationText.tag = null
        this.timeText.tag = null
        this.arrowIcon.tag = null
        this.costText.tag = null
        this.noteText.tag = null
        this.stepText.tag = null
        this.pointText.tag = null
        this.totalText.tag = null
        setRootTag(view)
        invalidateAll()
    }

    companion object {

        /**
         * Maps view ids to binding slots 18 to 20 for mapBindings.
         */
        @JvmField
        val sIncludedViews: SparseIntArray = SparseIntArray().apply {
            this.put(2131297392, 18)
            this.put(2131297253, 19)
            this.put(2131297187, 20)
        }

    }

    /**
     * Stores the model, sets dirty bit 1, notifies observers of variable 24 and requests a rebind;
     * the views change only later, in executeBindings.
     */
    override fun setSummary(summary: RouteSummaryListItemUiModel?) {
        super.summary = summary
        synchronized(this) {
            mDirtyFlags = mDirtyFlags.toLong() or 1L.toLong()
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    override fun executeBindings() {
        // Reads and clears the flags in one locked step. A setSummary that arrives during binding
        // sets its bit again after the clear, so it causes another pass instead of being lost.
        val flags = synchronized(this) {
            val oldFlags = mDirtyFlags
            mDirtyFlags = 0L
            oldFlags.toLong()
        }
        val details = super.summary
        // Bit 1 or bit 2 rebinds everything from the model. With a null model every show flag
        // falls back to false, so the toggled views are hidden and the text bindings receive null.
        if ((flags and 3L) != 0L) {
            val detailsRouteCharacteristic = details?.routeCharacteristic
            val detailsHourMinuteTime = details?.toTime
            val detailsEarly = detailsRouteCharacteristic?.early
            val detailsBackgroundColor = details?.backgroundColor
            val detailsEarlyTalkBack = detailsRouteCharacteristic?.earlyTalkBack
            val detailsCheap = detailsRouteCharacteristic?.cheap
            val detailsShowWalkTravelTime = details?.showWalkTravelTime ?: false
            val detailsDistanceText = details?.distanceText
            val detailsShowDistance = details?.showDistance ?: false
            val detailsShowWalkShadeRateText = details?.showWalkShadeRateText ?: false
            val detailsWalkTravelTimeText = details?.walkTravelTimeText
            val detailsRouteHighlights = details?.routeHighlights
            val detailsWalkShadeRateText = details?.walkShadeRateText
            val detailsShowRouteCharacteristic = details?.showRouteCharacteristic ?: false
            val detailsFareText = details?.fareText
            val detailsShowRouteHighlights = details?.showRouteHighlights ?: false
            val detailsFromTime = details?.fromTime
            val detailsShowSlideRouteSearchLabel =
                details?.showSlideRouteSearchLabel ?: false
            val detailsTransitCountText = details?.transitCountText
            val detailsShowTransitCount = details?.showTransitCount ?: false
            val detailsCheapTalkBack = detailsRouteCharacteristic?.cheapTalkBack
            val detailsShowOperationInfoIcon = details?.showOperationInfoIcon ?: false
            val detailsTravelTimeText = details?.travelTimeText
            val detailsSlideRouteSearchLabel = details?.slideRouteSearchLabel
            val detailsRouteFeatureText = details?.routeFeatureText
            val detailsEasy = detailsRouteCharacteristic?.easy
            val detailsShowBusLocation = details?.showBusLocation ?: false
            val detailsCongestionType = details?.congestionType
            val detailsEasyTalkBack = detailsRouteCharacteristic?.easyTalkBack
            val detailsShowRouteFeatureText = details?.showRouteFeatureText ?: false
            val detailsShowFare = details?.showFare ?: false

            this.rootLayout.bindBackgroundColor(detailsBackgroundColor)
            this.titleText2.setGoneUnless(detailsShowRouteFeatureText)
            this.titleText2.bindText(detailsRouteFeatureText)
            this.subtitleText2.setGoneUnless(detailsShowSlideRouteSearchLabel)
            this.subtitleText2.bindText(detailsSlideRouteSearchLabel)
            this.iconStart.bindContentDescription(detailsCheapTalkBack)
            this.iconStart.bindDrawableValue(detailsCheap)
            this.iconStart.setGoneUnless(detailsShowRouteCharacteristic)
            this.iconEnd.bindContentDescription(detailsEarlyTalkBack)
            this.iconEnd.bindDrawableValue(detailsEarly)
            this.iconEnd.setGoneUnless(detailsShowRouteCharacteristic)
            this.iconCenter.bindContentDescription(detailsEasyTalkBack)
            this.iconCenter.bindDrawableValue(detailsEasy)
            this.iconCenter.setGoneUnless(detailsShowRouteCharacteristic)
            this.titleText.setGoneUnless(detailsShowRouteHighlights)

            // Route highlights: line icons or line names and shortened point names,
            // joined by separators, followed by a trailing tag
            val highlightText = this.titleText
            val highlightBuilder = SpannableStringBuilder()
            // A null highlight list skips the loop, leaving only the trailing tag in the text.
            detailsRouteHighlights?.forEachIndexed { index, highlight ->
                when (highlight) {
                    is RouteHighlight.Move -> {
                        // Every Move is followed by a separator, and a Move after the first item
                        // also gets one in front. So a Point right after a Move is separated from
                        // it, but two Points in a row are joined with none.
                        if (index != 0) {
                            highlightBuilder.append(
                                createSeparator(highlightText.context)
                            )
                        }
                        // Builds the span for the travelled line; a null context or a missing
                        // drawable returns an empty string.
                        val moveText: SpannableString = run moveText@{
                            val context = highlightText.context
                            if (context == null) return@moveText SpannableString("")
                            val line = highlight.line
                            val mobilityType = highlight.mobilityType
                            // Trains try a line-label icon first, then the line's short name. Any
                            // other mobility type, or a train with neither, falls through to the
                            // generic mobility icon.
                            if (mobilityType == MobilityType.TRAIN) {
                                val lineLabel = line.lineLabel
                                val lineLabelDrawableRes =
                                    if (lineLabel != null) lineLabel.getLineLabelDrawableRes() else null
                                if (lineLabel != null && lineLabelDrawableRes != null) {
                                    val drawable =
                                        ContextCompat.getDrawable(highlightText.context, lineLabelDrawableRes)
                                            ?: return@moveText SpannableString("")
                                    // Icon edge in pixels is 17 scaled by screen density and
                                    // truncated; for example, density 2.625 gives 44.625, so 44.
                                    val iconSize =
                                        (context.resources.displayMetrics.density * 17).toInt()
                                    drawable.setBounds(0, 0, iconSize, iconSize)
                                    // A single space carries the drawable span, so the icon takes
                                    // the place of that character in the text.
                                    return@moveText SpannableString(" ").apply {
                                        setSpan(
                                            TextSpans.DrawableTextSpan(drawable, null),
                                            0,
                                            length,
                                            33
                                        )
                                    }
                                }
                                val name = line.shortName
                                if (!name.isNullOrEmpty()) {
                                    return@moveText SpannableString(name).apply {
                                        // The name is drawn at 70% size inside a border coloured
                                        // with the line colour, or with the mobility type's colour
                                        // when the line has none.
                                        setSpan(RelativeSizeSpan(0.7f), 0, length, 0)
                                        val color = line.color ?: mobilityType.getColor(highlightText.context)
                                        setSpan(TextSpans.BorderedSpan(color), 0, length, 33)
                                    }
                                }
                            }
                            // Generic fallback: the mobility icon, with the line or mobility
                            // colour applied both as text colour and to the drawable span.
                            val color =
                                line.color ?: mobilityType.getColor(context)
                            val drawable = ContextCompat.getDrawable(
                                context,
                                mobilityType.iconRes
                            ) ?: return@moveText SpannableString("")
                            val iconSize = (context.resources.displayMetrics.density * 17).toInt()
                            drawable.setBounds(0, 0, iconSize, iconSize)
                            SpannableString(" ").apply {
                                setSpan(
                                    ForegroundColorSpan(color),
                                    0,
                                    length,
                                    33
                                )
                                setSpan(TextSpans.DrawableTextSpan(drawable, color), 0, length, 33)
                            }
                        }
                        highlightBuilder.append(moveText)
                        highlightBuilder.append(
                            createSeparator(highlightText.context)
                        )
                    }

                    is RouteHighlight.Point -> {
                        var name = highlight.name
                        // Names longer than five characters keep their first four plus an
                        // ellipsis, so "ABCDEFG" becomes "ABCD…", while a five-character name
                        // stays whole.
                        if (name.length > 5) {
                            name = name.subSequence(0, 4).toString() + "\u2026"
                        }
                        highlightBuilder.append(SpannableString(name))
                    }
                }
            }
            // The tag is appended after the loop, so it appears whenever the context is present,
            // even for an empty highlight list. It is a string resource at 80% size inside a
            // rounded tag span built from two resource colours.
            val tagContext = highlightText.context
            val tagText = if (tagContext == null) {
                SpannableString("")
            } else {
                SpannableString(tagContext.getString(2131952428)).apply {
                    setSpan(RelativeSizeSpan(0.8f), 0, length, 0)
                    setSpan(
                        TextSpans.RoundedTagSpan(
                            tagContext.getColor(2131100540),
                            tagContext.getColor(2131099795)
                        ), 0, length, 33
                    )
                }
            }
            highlightBuilder.append(tagText)
            // Assigned on every pass, replacing any earlier highlight text.
            highlightText.text = highlightBuilder

            this.subtitleText.setGoneUnless(detailsShowBusLocation)
            val badgeIcon = this.badgeIcon
            // Without a congestion type the image is set to null, which clears any icon left from
            // a previous bind of this row.
            val detailsCongestionIcon = if (detailsCongestionType != null) {
                detailsCongestionType.getCongestionIcon(badgeIcon.context)
            } else {
                null
            }
            badgeIcon.setImageDrawable(detailsCongestionIcon)
            this.distanceText.setGoneUnless(detailsShowDistance)
            this.distanceText.bindText(detailsDistanceText)
            this.durationText.setGoneUnless(detailsShowWalkTravelTime)
            this.durationText.bindText(detailsWalkTravelTimeText)
            // toTime and fromTime go to timeText and noteText through setHourMinuteTime rather
            // than through plain text binding.
            this.timeText.setHourMinuteTime(detailsHourMinuteTime)
            this.arrowIcon.setGoneUnless(detailsShowOperationInfoIcon)
            this.costText.setGoneUnless(detailsShowWalkShadeRateText)
            this.costText.bindText(detailsWalkShadeRateText)
            this.noteText.setHourMinuteTime(detailsFromTime)
            this.stepText.setGoneUnless(detailsShowTransitCount)
            this.stepText.bindText(detailsTransitCountText)
            // pointText gets the travel time text but no visibility toggle here.
            this.pointText.bindText(detailsTravelTimeText)
            this.totalText.setGoneUnless(detailsShowFare)
            this.totalText.bindText(detailsFareText)
        }
        // Bit 2 only: the fixed drawable size of 18 does not depend on the model, so it is applied
        // on a full invalidate but not on each summary change.
        if ((flags and 2L) != 0L) {
            this.subtitleText.bindDrawableSize(18)
            this.costText.bindDrawableSize(18)
        }
    }

    /**
     * True while any dirty bit is set, meaning a bind is still due.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true
            } else {
                return false
            }
        }
    }

    /**
     * Replaces all flags with bit 2 alone. Because executeBindings tests against 3, this still
     * rebinds the model as well as the fixed sizes.
     */
    override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L
        }
        super.requestRebind()
    }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    override fun onFieldChange(index: Int, fieldObj: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Only variable id 24 is accepted and cast to the model type, where an object of another type
     * throws. Any other id returns false, so the caller knows it was not handled.
     */
    override fun setVariable(variableId: Int, obj: Any?): Boolean {
        var handled = true
        if (24 == variableId) {
            setSummary(obj as RouteSummaryListItemUiModel?)
        } else {
            handled = false
        }
        return handled
    }
}
