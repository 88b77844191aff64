/*
 * Uses a dirty-flag scheme: setModel and invalidateAll set bits in mDirtyFlags and request a
 * rebind, and executeBindings later snapshots and clears those bits under the object lock, reads
 * each model property once and pushes the values through binding adapters. Bit 0x1 marks a model
 * change and bit 0x2 a full invalidation, and only a full invalidation reattaches the click
 * listeners. Clicks arrive through two PositionClickListener instances, whose ids onItemClick
 * turns into calls on the model's countdownItem when it implements the matching interface.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import app.adapters.bindSelectableItemBackground
import app.adapters.bindSrc
import app.adapters.bindTextColor
import app.adapters.bindText
import app.adapters.bindTransportIcon
import app.adapters.setGoneUnless
import app.adapters.setInvisibleUnless
import ui.click.PositionClickListener
import app.style.ColorValue
import app.style.TextValue
import app.ui.routemodel.TransportIconUiModel
import app.ui.lifecycle.NorvoRioNodeItemUiModel
import com.lanretix.naviwalkplus.mypage.R

/**
 * Binds one NorvoRioNodeItemUiModel onto the row's views and serves as its own click
 * listener for the two bound click targets.
 */
class RouteDetailBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : RouteDetailBinding(
    bindingComponent,
    root,
    bindings[19] as TextView,
    bindings[17] as TextView,
    bindings[4] as Flow,
    bindings[16] as TextView,
    bindings[3] as TextView,
    bindings[15] as ImageView,
    bindings[10] as Flow,
    bindings[14] as TextView,
    bindings[13] as TextView,
    bindings[11] as TextView,
    bindings[12] as TextView,
    bindings[1] as ImageView,
    bindings[2] as TextView,
    bindings[5] as Flow,
    bindings[6] as TextView,
    bindings[8] as TextView,
    bindings[7] as TextView,
    bindings[9] as TextView,
    bindings[18] as TextView),
    PositionClickListener.ItemClickCallback {

    /**
     * Entry point for an inflated view: mapBindings walks root and collects 25 views into an
     * array, with tagged views at their binding indices and the ids in _sViewsWithIds at slots 21
     * to 24. The private constructor then casts indices 1 to 19 into the base class fields.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 25, null, _sViewsWithIds)
    )

    /**
     * Starts at -1 with all bits set, but invalidateAll at the end of init overwrites it with 0x2
     * before any binding pass. Later reads and writes happen inside synchronized(this).
     */
    var mDirtyFlags: Long = -1L

    val mCallback213: PositionClickListener

    val mCallback212: PositionClickListener

    /**
     * Root ConstraintLayout at binding index 0. It receives the row click listener, and its
     * selectable background follows isCountingDown.
     */
    val mboundView0: ConstraintLayout

    /**
     * Progress bar at binding index 20, toggled by the model's isCompleted flag.
     */
    val mboundView20: ContentLoadingProgressBar

    init {
        // Each bound view's tag is cleared after mapBindings has used it to place the view, and
        // setRootTag then links this binding to the root view.
        highlightLabel.setTag(null)
        mboundView10.setTag(null)
        mboundView11.setTag(null)
        mboundView12.setTag(null)
        mboundView13.setTag(null)
        mboundView3.setTag(null)
        mboundView4.setTag(null)
        mboundView5.setTag(null)
        mboundView6.setTag(null)
        mboundView7.setTag(null)
        mboundView8.setTag(null)
        mboundView9.setTag(null)
        mboundView1.setTag(null)
        remainingView.setTag(null)
        view3.setTag(null)
        view7.setTag(null)
        view8.setTag(null)
        visibleView.setTag(null)
        mboundView2.setTag(null)
        val view = bindings[0] as ConstraintLayout
        this.mboundView0 = view
        mboundView0.setTag(null)
        mboundView20 = bindings[20] as ContentLoadingProgressBar
        mboundView20.setTag(null)
        setRootTag(root)
        // Ids 2 and 1 are what onItemClick receives: 2 for highlightLabel and 1 for the root.
        mCallback213 = PositionClickListener(this, 2)
        mCallback212 = PositionClickListener(this, 1)
        // Schedules the first full pass (flag 0x2), so listeners and values are applied even
        // before setModel is called; with no model, the values are the local defaults from
        // executeBindings.
        invalidateAll()
    }

    /**
     * True while a recorded change has not yet been consumed by executeBindings.
     */
    override fun hasPendingBindings() = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        // Assigns rather than ORs, which replaces any pending 0x1 bit; no work is lost because the
        // 0x3 checks in executeBindings also pass on 0x2 alone.
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?) = when {
        // Only variable id 24, the model, is accepted, and the return value tells the caller
        // whether the id was handled. A non-null value of another type fails the cast.
        24 == variableId -> setModel(variable as NorvoRioNodeItemUiModel?).run { true }
        else -> false
    }

    override fun setModel(Model: NorvoRioNodeItemUiModel?) {
        model = Model
        // Sets only bit 0x1, so a model change rebinds the values without reattaching the click
        // listeners.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    /**
     * Returns false for every field, so field changes never mark this binding dirty.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        val dirtyFlags: Long
        var modelIsHighlighted = false
        var guidePointRemainingText: String? = null
        var modelIsFuture = false
        var guidePointIsEstimated = false
        var modelRemainingLabel: TextValue? = null
        var modelTitleText: TextValue? = null
        var haveModelHasCongestion = false
        var passedStopTimeValue: ColorValue.IntColor? = null
        var modelSecondaryLabel: TextValue? = null
        var modelIsUnavailable = false
        var stationDisplayInfoTransportIcon: TransportIconUiModel? = null
        var modelIsTransit = false
        var modelDisplayInfoCongestionText: String? = null
        var modelIsVisible = false
        var modelStatusText: TextValue? = null
        var modelIsCountingDown = false
        var modelCongestionIcon: Int? = null
        var countdownNodeItem = false
        var modelIsCompleted = false
        var modelIsPast = false
        var modelDisplayText: String? = null
        var modelTitle: String? = null
        var modelTimeText: String? = null
        // Snapshotting and resetting under the lock means a setModel that arrives mid-pass sets
        // fresh bits and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0x0L
        }
        val modelCountdown = model
        // With a null model the locals keep their defaults (false and null), and the adapters
        // below still apply them whenever the 0x3 bits are dirty.
        if (dirtyFlags and 0x3L != 0L && modelCountdown != null) {
            modelIsHighlighted = modelCountdown.isHighlighted
            guidePointRemainingText = modelCountdown.remainingText
            modelIsFuture = modelCountdown.isFuture
            guidePointIsEstimated = modelCountdown.isEstimated
            modelRemainingLabel = modelCountdown.remainingLabel
            modelTitleText = modelCountdown.titleText
            haveModelHasCongestion = modelCountdown.hasCongestion
            // count is a ColorValue.IntColor and is used below as mboundView8's text color.
            passedStopTimeValue = modelCountdown.count
            modelSecondaryLabel = modelCountdown.secondaryLabel
            modelIsUnavailable = modelCountdown.isUnavailable
            stationDisplayInfoTransportIcon = modelCountdown.icon
            modelIsTransit = modelCountdown.isTransit
            modelDisplayInfoCongestionText = modelCountdown.subtitle
            modelStatusText = modelCountdown.statusText
            modelIsCountingDown = modelCountdown.isCountingDown
            modelCongestionIcon = modelCountdown.congestionIcon
            countdownNodeItem = modelCountdown.hasTime
            modelIsCompleted = modelCountdown.isCompleted
            modelIsPast = modelCountdown.isPast
            modelDisplayText = modelCountdown.displayText
            modelIsVisible = modelCountdown.isVisible
            modelTitle = modelCountdown.title
            modelTimeText = modelCountdown.timeText
        }
        // Listeners are attached only on a full invalidation (0x2), which happens once from init
        // unless invalidateAll is called again.
        if (dirtyFlags and 0x2L != 0L) {
            this.highlightLabel.setOnClickListener(mCallback213)
            this.mboundView0.setOnClickListener(mCallback212)
        }
        if ((dirtyFlags and 0x3L != 0L)) {
            // Some flags drive several views: isVisible controls mboundView13, mboundView9 and
            // mboundView1, and isUnavailable controls both mboundView10 and mboundView2.
            this.highlightLabel.setGoneUnless(modelIsHighlighted)
            this.mboundView10.setGoneUnless(modelIsUnavailable)
            this.mboundView11.setGoneUnless(modelIsPast)
            this.mboundView12.setGoneUnless(modelIsTransit)
            this.mboundView13.setGoneUnless(modelIsVisible)
            this.mboundView13.bindText(modelTitleText)
            this.mboundView3.bindSrc(modelCongestionIcon)
            this.mboundView3.setGoneUnless(haveModelHasCongestion)
            this.mboundView4.setGoneUnless(countdownNodeItem)
            this.mboundView5.bindText(modelStatusText)
            this.mboundView6.setGoneUnless(guidePointIsEstimated)
            // Plain String values go through the stock TextViewBindingAdapter, while TextValue
            // values use the app's bindText adapter.
            TextViewBindingAdapter.setText(this.mboundView7, modelTimeText)
            TextViewBindingAdapter.setText(this.mboundView8, modelDisplayInfoCongestionText)
            this.mboundView8.bindTextColor(passedStopTimeValue)
            this.mboundView9.bindTransportIcon(stationDisplayInfoTransportIcon)
            this.mboundView9.setGoneUnless(modelIsVisible)
            TextViewBindingAdapter.setText(this.mboundView1, modelTitle)
            this.mboundView1.setGoneUnless(modelIsVisible)
            // remainingView is the one view toggled with setInvisibleUnless rather than
            // setGoneUnless.
            this.remainingView.setInvisibleUnless(modelIsFuture)
            TextViewBindingAdapter.setText(this.view3, guidePointRemainingText)
            TextViewBindingAdapter.setText(this.view7, modelDisplayText)
            this.view8.bindText(modelRemainingLabel)
            this.visibleView.bindText(modelSecondaryLabel)
            this.mboundView2.setGoneUnless(modelIsUnavailable)
            this.mboundView0.bindSelectableItemBackground(modelIsCountingDown)
            mboundView20.setGoneUnless(modelIsCompleted)
        }
    }

    /**
     * Receives the id given to each PositionClickListener, and any id other than 1 or 2 is
     * ignored.
     */
    override fun onItemClick(sourceViewId: Int) {
        when (sourceViewId) {
            1 -> {
                val modelCountdown = model
                // A null model, or a countdownItem that is not a CountdownActionSource, makes the
                // row click do nothing. Otherwise provideAction() is fetched at click time and
                // run.
                val modelCountdownTarget = modelCountdown?.countdownItem
                if (modelCountdownTarget is NorvoRioNodeItemUiModel.CountdownActionSource) {

                    val modelCountdownProvideAction = modelCountdownTarget.provideAction()
                    modelCountdownProvideAction.invoke()
                }
            }
            2 -> {
                val modelCountdown = model
                // Uses the same guard for the label click, but the target must be a
                // SourceCallbackProvider, and its own source is passed to the callback it
                // provides.
                val modelCountdownTarget = modelCountdown?.countdownItem
                if (modelCountdownTarget is NorvoRioNodeItemUiModel.SourceCallbackProvider) {

                    val modelCountdownProvideCallback = modelCountdownTarget.provideCallback()
                    val modelCountdownSource = modelCountdownTarget.source
                    modelCountdownProvideCallback.invoke(modelCountdownSource)
                }
            }
        }
    }
    companion object {
        @JvmField
        val _sViewsWithIds = SparseIntArray().apply {
            put(R.id.guide, 21)
            put(R.id.hour, 22)
            put(R.id.minute, 23)
            put(R.id.row_root, 24)
        }
    }

}
