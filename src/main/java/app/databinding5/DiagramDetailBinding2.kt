/*
 * Binds a DiagramDetailViewModel to a timetable detail screen: the header texts and icons, the day
 * tabs and pager, the timetable list, a my-station tracker button and an included loading layout.
 * setDetail, or a change in any registered LiveData, sets a bit in dirtyFlags and asks for a
 * rebind. executeBindings takes those bits, re-reads and re-registers only the LiveData they
 * cover, pushes the values into the views and then runs the toolbar and loading bindings. Taps on
 * the three IndexClickListener callbacks return through onIndexSelected with their index and
 * launch work in the view model's scope. All changes to dirtyFlags happen under the instance lock,
 * except the first assignment in init.
 */
package app.databinding5

import app.adapters.bindInsetPadding
import app.adapters.bindText
import app.adapters.bindTransportIcon
import app.adapters.setGoneUnless
import android.content.res.ColorStateList
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.Converters
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.adapters.ViewBindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailBasicUiModel
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import com.lanretix.naviwalkplus.diagram.detail.RegisteredMyStationAction
import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.FocusDiagram
import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.IndexFastScrollRecyclerViewWithInset
import app.databinding2.DetailViewBinding
import app.databinding2.ToolbarBinding
import coroutine.liveDataContext
import app.ui.callbacks.ChainedFlow
import app.ui.callbacks.DiagramDetailResultUiModel
import app.ui.callbacks.FilteredFlow
import app.ui.callbacks.MappingFlow
import app.ui.callbacks.MyStationClickSuspendLambda
import app.ui.callbacks.OnClickMyStationAction
import app.ui.callbacks.SpecifiedTimeFetchCoroutine
import app.ui.callbacks.TransformingFlow
import diagram.filter.DrabeRa
import kotlinx.coroutines.launch
import app.ui.listener.IndexClickListener
import app.nav.asUiLiveData
import app.route.ui.ErrorDialogViewModel
import app.ui.routemodel.TransportIconUiModel
import app.style.ColorValue
import app.style.TextValue
import app.timetable.binding.bindTimetable

/**
 * The private constructor takes the 19 views found by mapBindings and hands them to the superclass
 * in its own order. Index 0 is the root ConstraintLayout, 16 and 17 are the included toolbar and
 * loading layouts, and 18 is the one view found only by id.
 */
class DiagramDetailBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>,
) : DiagramDetailScreenBinding(
    bindingComponent,
    root,
    bindings[10] as ImageView,
    bindings[1] as TextView,
    bindings[2] as ImageView,
    bindings[6] as ImageView,
    bindings[18] as LinearLayout,
    bindings[7] as TextView,
    bindings[8] as TextView,
    bindings[9] as TextView,
    bindings[11] as View,
    bindings[3] as TextView,
    bindings[4] as ImageView,
    bindings[12] as TabLayout,
    bindings[14] as ViewPager2,
    bindings[5] as TextView,
    bindings[15] as IndexFastScrollRecyclerViewWithInset,
    bindings[13] as TextView,
    bindings[16] as ToolbarBinding
), IndexClickListener.IndexCallback {

    /**
     * Each bit marks one source as stale. 0x1 to 0x400 are LiveData slots 0 to 10, set by
     * onFieldChange (0x100 is the toolbar), 0x800 is the detail variable and 0x1000 is
     * invalidateAll. Every block mask in executeBindings includes 0x1000, so a full invalidation
     * rebinds everything.
     */
    var dirtyFlags : Long

    /**
     * Included binding taken from index 17. executeBindings gives it the detail's
     * progressController and runs its bindings after this one's.
     */
    val loadingLayout : DetailViewBinding

    /**
     * Index 3 reaches the tracker branch of onIndexSelected. It is set on both leftIcon and
     * trackerLabel, so the two views act the same.
     */
    val callback3 : IndexClickListener

    /** The my-station icon's word, beside it: a tap on it is a tap on the icon. */
    val trackerLabel : TextView = root.findViewById<TextView>(R.id.detail_tracker_label)!!

    /**
     * Index 2 is set on infoIcon and launches the specified-time fetch.
     */
    val callback2 : IndexClickListener

    /**
     * Index 1 is set on rightIcon and clears the specified time.
     */
    val callback1 : IndexClickListener

    /**
     * Holds the timetable LiveData between passes, so it is rebuilt only when the detail or
     * mapRequest changes. Otherwise each pass would build a new flow-backed LiveData and move the
     * slot 0 registration to it.
     */
    private var timetableSource : LiveData<*>? = null

    /**
     * Public entry: mapBindings walks the root once, using the include table and the id table from
     * the companion, and fills the array that the private constructor reads.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(
        bindingComponent, root, 19, sIncludes, sViewsWithIds))

    init {
        // invalidateAll at the end of init replaces this value with 0x1000.
        dirtyFlags = -1L
        // Clearing the tags that data binding used to find these views keeps them from being
        // matched again as unbound views.
        leftIcon.tag = null
        titleText.tag = null
        rightIcon.tag = null
        shareIcon.tag = null
        dateText.tag = null
        timeText.tag = null
        stationText.tag = null
        countText.tag = null
        footer.tag = null
        infoIcon.tag = null
        tabLayout.tag = null
        pager.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        loadingLayout = bindings[17] as DetailViewBinding
        // Registering the include lets this binding's pending-binding and lifecycle handling reach
        // it. The toolbar is registered the same way below.
        setContainedBinding(loadingLayout)
        headerText.tag = null
        recyclerView.tag = null
        divider.tag = null
        setContainedBinding(toolbar)
        setRootTag(root)
        // listeners
        callback3 = IndexClickListener(this, 3)
        callback2 = IndexClickListener(this, 2)
        callback1 = IndexClickListener(this, 1)
        // Runs after the callbacks exist, because the first pass sets the click listeners under
        // bit 0x1000.
        invalidateAll()
    }

    /**
     * mDetail is read at tap time, not at bind time, so a later setDetail needs no new listeners.
     * A tap with no detail set does nothing.
     */
    override fun onIndexSelected(index: Int) {
        when (index) {
            1 -> {
                val detail = mDetail
                if (detail != null) {
                    // The state is written back as a copy after specifiedTime is set to null, so
                    // diagramDetailState is reassigned once the time is cleared.
                    detail.specifiedTime = null
                    val diagramDetailState = detail.diagramDetailState
                    val current = diagramDetailState.value
                    diagramDetailState.value = current.copy()
                }
            }
            2 -> {
                val detail = mDetail
                if (detail != null) {
                    // The fetch runs in the view model's scope, so it is tied to the view model,
                    // not to this binding.
                    detail.viewModelScope.launch { SpecifiedTimeFetchCoroutine(null, detail).run() }
                }
            }
            3 -> {
                val detail = mDetail
                if (detail != null) {
                    // Read once, when tapped. Registered carries data, so it is matched by type
                    // and passed on, while Unknown and Failed are compared by equality.
                    val state = detail.trackerState.value
                    // Only Unknown, Failed and Registered start work. Any other tracker state
                    // ignores the click. Unknown is a member whose my stations are not fetched
                    // (not a paid member): the membership page; Failed is a paid member's
                    // station that is not registered yet: the register dialog.
                    if (state == DiagramDetailViewModel.DiagramDetailState.Unknown) {
                        detail.viewModelScope.launch(block = MyStationClickSuspendLambda(detail))
                    } else if (state == DiagramDetailViewModel.DiagramDetailState.Failed) {
                        detail.viewModelScope.launch { OnClickMyStationAction(detail)() }
                    } else if (state is DiagramDetailViewModel.DiagramDetailState.Registered) {
                        detail.viewModelScope.launch(block = RegisteredMyStationAction(detail, state))
                    }
                }
            }
        }
    }

    override fun setDetail(detail : DiagramDetailViewModel?) {
        this.mDetail = detail
        // The bit is set under the same lock that executeBindings uses to take and clear the
        // flags. Variable id 26 is the one that setVariable routes here.
        synchronized(this) {
            dirtyFlags = dirtyFlags or  0x800L
        }
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    override fun executeBindings() {
        var localized = 0L
        // The flags are taken and cleared together, so a change that arrives during this pass sets
        // fresh bits for the next rebind instead of being lost.
        synchronized(this) {
            localized = dirtyFlags
            dirtyFlags = 0L
        }
        // These defaults are what the views get when a block is skipped or a value is null: hidden
        // (false), 0, or null.
        var isMyStation : Boolean = false
        var infoIconVisible : Boolean = false
        var noTransportIcon : Boolean = false
        var lineColor : Int = 0
        var transportIcon : TransportIconUiModel? = null
        var isTrackerButton : Boolean = false
        var lineName : String? = null
        var filterText : TextValue? = null
        var bottomMargin : Boolean? = null
        var specifiedTimeText : TextValue? = null
        var timetable : Timetable? = null
        var trackerIconColor : ColorValue? = null
        var summaryText : TextValue? = null
        var hasTimetableData : Boolean = false
        var rightIconVisible : Boolean = false
        var centerNodeId : FocusDiagram? = null
        var footerText : String? = null
        var pickerText : TextValue? = null
        var diagramDetailLiveData : LiveData<DiagramDetailBasicUiModel>? = null
        var bottomSpaceVisible : Boolean = false
        var diagramDetailValue : DiagramDetailBasicUiModel? = null
        var loadingViewModel : ErrorDialogViewModel? = null
        val diagram = mDetail

        // 0x1eff is every bit except the toolbar's 0x100, so a toolbar-only change skips all the
        // reads below.
        if ((localized and 0x1effL) != 0L) {
            // Timetable inputs: bits 0x1, 0x2, 0x10 and 0x20, plus the detail and
            // full-invalidation bits.
            if ((localized and 0x1833L) != 0L) {
                val mapLiveData = diagram?.mapRequest
                val hasTimetableLiveData = diagram?.isLoading
                val focusDiagramLiveData = diagram?.focusDiagramValue

                // Re-registering moves each slot to the current detail's LiveData, so a detail
                // swap stops updates from the old one.
                updateLiveDataRegistration(1, mapLiveData)
                updateLiveDataRegistration(4, hasTimetableLiveData)
                updateLiveDataRegistration(5, focusDiagramLiveData)

                // mapRequest's value chooses which flow chain feeds the timetable below.
                val filterModel = mapLiveData?.value
                val isLoadingValue = hasTimetableLiveData?.value
                centerNodeId = focusDiagramLiveData?.value

                // A new LiveData is built only when the detail or mapRequest changes. It is filtered only
                // when mapRequest holds a filter, so a change of mapRequest (bit 0x2) replaces
                // what slot 0 observes.
                val timetableLiveData : LiveData<*>? = if ((localized and 0x1802L) == 0L) timetableSource else if (diagram != null) {
                    val selectedNodeFlow = diagram.selectedNodeState
                    if (filterModel != null) {
                        FilteredFlow(MappingFlow(selectedNodeFlow, 0), filterModel, 0)
                            .asUiLiveData(liveDataContext(diagram))
                    } else {
                        ChainedFlow(TransformingFlow(selectedNodeFlow, 0), 0)
                            .asUiLiveData(liveDataContext(diagram))
                    }
                } else {
                    null
                }

                // Even a null result is stored, so a detail set to null drops the old source.
                timetableSource = timetableLiveData
                // Slot 0 sets bit 0x1 when the timetable emits. That bit is in 0x1833 but not in
                // 0x1802, so the cached source is reused and only re-read.
                updateLiveDataRegistration(0, timetableLiveData)
                // safeUnbox turns a null isLoading into false.
                hasTimetableData = ViewDataBinding.safeUnbox(isLoadingValue)
                timetable = timetableLiveData?.value as Timetable?
            }

            // withBottomNavigation: bit 0x4.
            if ((localized and 0x1804L) != 0L) {
                val bottomVisibleLiveData = diagram?.withBottomNavigation
                updateLiveDataRegistration(2, bottomVisibleLiveData)
                // Left null while the LiveData has no value. It is passed through as-is to
                // bindInsetPadding.
                bottomMargin = bottomVisibleLiveData?.value
            }

            if ((localized and 0x1840L) != 0L) {
                val trackerButtonLiveData = diagram?.trackerValue
                updateLiveDataRegistration(6, trackerButtonLiveData)
                // Null tracker values unbox to false, which hides the tracker button and label.
                isTrackerButton = ViewDataBinding.safeUnbox(trackerButtonLiveData?.value as Boolean?)
            }

            // selectedStation (bit 0x80) also decides which transport icon shareIcon shows, so
            // this block runs when diagramDetail (0x400) changes too.
            if ((localized and 0x1c80L) != 0L) {
                val selectedStationLiveData = diagram?.selectedStation
                updateLiveDataRegistration(7, selectedStationLiveData)
                val selectedStationResult : DiagramDetailResultUiModel? = selectedStationLiveData?.value

                // The station's line color, ruby, date-attention flag and text are read only for
                // the station bits 0x1880, which are the bits that apply them at the later 0x1880
                // step.
                if ((localized and 0x1880L) != 0L && selectedStationResult != null) {
                    lineColor = selectedStationResult.lineColor
                    bottomSpaceVisible = selectedStationResult.hasDisplayDateAttentionText
                    lineName = selectedStationResult.ruby
                    pickerText = selectedStationResult.displayDateAttentionText
                }

                // A null station result counts the same as a station with no transport icon.
                transportIcon = selectedStationResult?.transportIcon
                noTransportIcon = transportIcon == null

                // The choice is kept as a local flag bit: 0x40000 means the icon must come from
                // diagramDetail, and 0x20000 means the station's icon is used.
                if ((localized and 0x1c80L) != 0L) {
                    // without a station icon, the detail's transport icon is read instead
                    localized = localized or if (noTransportIcon) 0x40000L else 0x20000L
                }
            }

            // trackerDetail (bit 0x200) gives the tracker tint. A null value leaves the tint
            // cleared.
            if ((localized and 0x1a00L) != 0L) {
                val trackerColorLiveData = diagram?.trackerDetail
                updateLiveDataRegistration(9, trackerColorLiveData)
                trackerIconColor = trackerColorLiveData?.value as ColorValue?
            }

            // diagramDetail (0x400) is read here also for a progress-status change (0x8), because
            // the visibility of the tabs and list depends on both.
            if ((localized and 0x1c08L) != 0L) {
                diagramDetailLiveData = diagram?.diagramDetail
                updateLiveDataRegistration(10, diagramDetailLiveData)
                diagramDetailValue = diagramDetailLiveData?.value

                // Text fields need 0x1c00. A status-only change does not rebind them.
                if ((localized and 0x1c00L) != 0L && diagramDetailValue != null) {
                    filterText = diagramDetailValue.filterText
                    summaryText = diagramDetailValue.summaryText
                    rightIconVisible = diagramDetailValue.hasFilter
                    specifiedTimeText = diagramDetailValue.specifiedTimeText
                    footerText = diagramDetailValue.nodeName
                }

                // These two flags are read on every pass through this block, because the 0x1c08
                // visibility step below needs them.
                if (diagramDetailValue != null) {
                    infoIconVisible = diagramDetailValue.isTimeUnspecified
                    isMyStation = diagramDetailValue.hasSpecifiedTime
                }

                // Local bits: 0x10000 or 0x8000 for isTimeUnspecified, 0x4000 or 0x2000 for
                // hasSpecifiedTime. Only the true bits, 0x10000 and 0x4000, trigger the status
                // read.
                if ((localized and 0x1c08L) != 0L) {
                    localized = localized or if (infoIconVisible) 65536L else 32768L
                }
                if ((localized and 0x1c08L) != 0L) {
                    localized = localized or if (isMyStation) 16384L else 8192L
                }
            }

            // progressController is taken for the detail or for a full pass (0x1800). It is handed
            // to the loading layout.
            if ((localized and 0x1800L) != 0L && diagram != null) {
                loadingViewModel = diagram.progressController
            }
        }

        var rightIconTransport : TransportIconUiModel? = null
        // Reached only when the station gave no icon. For example, a station result with a null
        // transportIcon makes shareIcon show diagramDetail's transportIcon.
        if ((localized and 0x40000L) != 0L) {
            if (diagram != null) {
                diagramDetailLiveData = diagram.diagramDetail
            }
            // Slot 10 is registered again with the same LiveData, so it keeps observing
            // diagramDetail.
            updateLiveDataRegistration(10, diagramDetailLiveData)
            if (diagramDetailLiveData != null) {
                diagramDetailValue = diagramDetailLiveData.value
            }
            rightIconTransport = diagramDetailValue?.transportIcon
        }

        var headerVisible : Boolean = false
        // Mask 0x14000: the status is observed only when isTimeUnspecified or hasSpecifiedTime is
        // true. When both are false, headerVisible stays false and slot 3 is not updated.
        if ((localized and 0x14000L) != 0L) {
            if (diagram != null) {
                loadingViewModel = diagram.progressController
            }
            val progressStatusLiveData = loadingViewModel?.status
            updateLiveDataRegistration(3, progressStatusLiveData)
            val progressStatus = progressStatusLiveData?.value
            // Only IdleStatus counts as idle. A null status or any other status gives false.
            headerVisible = progressStatus is ErrorDialogViewModel.Status.IdleStatus
        }

        var showInfoText : Boolean = false
        var showStationInfo : Boolean = false
        if ((localized and 0x1c08L) != 0L) {
            // showInfoText needs infoIconVisible and an idle status. showStationInfo needs
            // hasSpecifiedTime and an idle status. For example, infoIconVisible true while loading
            // gives the pager gone.
            showInfoText = if (!infoIconVisible) false else headerVisible
            showStationInfo = if (isMyStation) headerVisible else false
        }

        var dynamicTransport : TransportIconUiModel? = null
        // Picks the station's icon when it has one. Otherwise it takes the diagramDetail icon read
        // above, which stays null when that step was skipped.
        if ((localized and 0x1c80L) != 0L) {
            dynamicTransport = if (!noTransportIcon) transportIcon else rightIconTransport
        }

        // Only a full invalidation sets the listeners. The callbacks never change, so later passes
        // do not need to set them again.
        if ((localized and 0x1000L) != 0L) {
            leftIcon.setOnClickListener(callback3)
            trackerLabel.setOnClickListener(callback3)
            rightIcon.setOnClickListener(callback1)
            infoIcon.setOnClickListener(callback2)
        }

        // The button and its label share visibility, so the label is never shown alone.
        if ((localized and 0x1840L) != 0L) {
            leftIcon.setGoneUnless(isTrackerButton)
            trackerLabel.setGoneUnless(isTrackerButton)
        }

        // A null ColorValue gives a null tint list, which removes any earlier tint. The color is
        // resolved against the icon's context.
        if ((localized and 0x1a00L) != 0L) {
            val tintColorList = if (trackerIconColor != null) {
                ColorStateList.valueOf(trackerIconColor.resolve(leftIcon.context))
            } else {
                null
            }
            leftIcon.setImageTintList(tintColorList)
            // The label follows trackerState, read here with no registration of its own. It is
            // rebound only when the tint is, on 0x1a00.
            trackerLabel.setText(if (diagram?.trackerState?.value is DiagramDetailViewModel.DiagramDetailState.Registered) R.string.diagram_detail_my_station_registered else R.string.diagram_detail_my_station)
        }

        // rightIcon and titleText share hasFilter. footer and infoIcon share isTimeUnspecified.
        if ((localized and 0x1c00L) != 0L) {
            titleText.setGoneUnless(rightIconVisible)
            titleText.bindText(summaryText)
            rightIcon.setGoneUnless(rightIconVisible)
            dateText.bindText(specifiedTimeText)
            stationText.bindText(filterText)
            footer.setGoneUnless(infoIconVisible)
            TextViewBindingAdapter.setText(footer, footerText)
            infoIcon.setGoneUnless(infoIconVisible)
        }

        // Runs on station or detail changes, since dynamicTransport can come from either.
        if ((localized and 0x1c80L) != 0L) {
            shareIcon.bindTransportIcon(dynamicTransport)
        }

        // The line color becomes countText's background drawable. A missing station leaves color 0
        // and hides headerText.
        if ((localized and 0x1880L) != 0L) {
            TextViewBindingAdapter.setText(timeText, lineName)
            ViewBindingAdapter.setBackground(countText, Converters.convertColorToDrawable(lineColor))
            headerText.setGoneUnless(bottomSpaceVisible)
            headerText.bindText(pickerText)
        }

        if ((localized and 0x1c08L) != 0L) {
            // Without a specified time the day tabs and their pager show the day timetables; with
            // one, the list shows that date's timetable.
            tabLayout.setGoneUnless(showInfoText)
            pager.setGoneUnless(showInfoText)
            recyclerView.setGoneUnless(showStationInfo)
            divider.setGoneUnless(showInfoText)
        }

        // A null detail sets a null view model on the loading layout.
        if ((localized and 0x1800L) != 0L) {
            loadingLayout.viewModel = loadingViewModel
        }

        // The list is rebound with the timetable, the focus node, the loading flag and the view
        // model whenever any of their four bits change.
        if ((localized and 0x1833L) != 0L) {
            recyclerView.bindTimetable(timetable, centerNodeId, hasTimetableData, diagram)
        }

        // Only the third argument varies: withBottomNavigation's value, which can be null.
        if ((localized and 0x1804L) != 0L) {
            recyclerView.bindInsetPadding(
                null,
                true,
                bottomMargin,
                null
            )
        }

        // The includes run on every pass, after this binding's own views are set.
        executeBindingsOn(toolbar)
        executeBindingsOn(loadingLayout)
    }

    /**
     * Pending work counts if this binding or either include has unprocessed changes.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true
        }
        if (loadingLayout.hasPendingBindings()) {
            return true
        }
        return false
    }

    /**
     * 0x1000 alone is enough, because every block mask in executeBindings contains it. The
     * includes are invalidated as well, since they hold their own flags.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1000L
        }
        toolbar.invalidateAll()
        loadingLayout.invalidateAll()
        requestRebind()
    }

    /**
     * Maps a registration slot back to its dirty bit. Slot n sets bit 1 shl n, from slot 0 (0x1)
     * through slot 10 (0x400). An unknown slot returns false and marks nothing.
     */
    override fun onFieldChange(localFieldId : Int, data : Any?, fieldId : Int) : Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeViewModelMRequestLazy(data as LiveData<*>, fieldId)
            }
            1 -> {
                return onChangeViewModelMRequestFilterLazy(data as LiveData<DrabeRa>, fieldId)
            }
            2 -> {
                return onChangeViewModelMWithBottomNavigation(data as LiveData<Boolean>, fieldId)
            }
            3 -> {
                return onChangeViewModelMLoadingViewModelProgressControllerStatus(data as LiveData<ErrorDialogViewModel.Status>, fieldId)
            }
            4 -> {
                return onChangeViewModelMIsLoading(data as LiveData<Boolean>, fieldId)
            }
            5 -> {
                return onChangeViewModelMFocusDiagramValue(data as LiveData<FocusDiagram>, fieldId)
            }
            6 -> {
                return onChangeViewModelMTrackerValue(data as LiveData<Boolean>, fieldId)
            }
            7 -> {
                return onChangeViewModelMSelectedStationLazy(data as LiveData<DiagramDetailResultUiModel>, fieldId)
            }
            8 -> {
                return onChangeToolbar(data as ToolbarBinding, fieldId)
            }
            9 -> {
                return onChangeViewModelMTrackerDetailLazy(data as LiveData<ColorValue>, fieldId)
            }
            10 -> {
                return onChangeViewModelMDiagramDetailLazy(data as LiveData<DiagramDetailBasicUiModel>, fieldId)
            }
        }
        return false
    }

    /**
     * Each handler below marks its bit only for fieldId 0, the whole-value change a LiveData
     * reports, and returns true so a rebind is requested.
     */
    private fun onChangeViewModelMRequestLazy(observable : LiveData<*>, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelMRequestFilterLazy(observable : LiveData<DrabeRa>, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelMWithBottomNavigation(observable : LiveData<Boolean>, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelMLoadingViewModelProgressControllerStatus(observable : LiveData<ErrorDialogViewModel.Status>, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelMIsLoading(observable : LiveData<Boolean>, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelMFocusDiagramValue(observable : LiveData<FocusDiagram>, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelMTrackerValue(observable : LiveData<Boolean>, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelMSelectedStationLazy(observable : LiveData<DiagramDetailResultUiModel>, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x80L
            }
            return true
        }
        return false
    }

    /**
     * Same pattern for the included toolbar: bit 0x100 is outside 0x1eff, so it only leads to
     * executeBindingsOn(toolbar).
     */
    private fun onChangeToolbar(toolbar: ToolbarBinding, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x100L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelMTrackerDetailLazy(observable : LiveData<ColorValue>, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x200L
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelMDiagramDetailLazy(observable : LiveData<DiagramDetailBasicUiModel>, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x400L
            }
            return true
        }
        return false
    }

    /**
     * Passing the owner to both includes lets their LiveData observe the same lifecycle as this
     * binding.
     */
    override fun setLifecycleOwner(lifecycleOwner : LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        toolbar.setLifecycleOwner(lifecycleOwner)
        loadingLayout.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Only variable id 26, the detail, is accepted. Any other id returns false and changes
     * nothing.
     */
    override fun setVariable(variableId : Int, value : Any?) : Boolean  {
        var variableSet = true
        if (26 == variableId) {
            setDetail(value as DiagramDetailViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }
    companion object {
        /**
         * Sized for the 19 mapped views.
         */
        private val sIncludes : ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(19)
        private val sViewsWithIds : SparseIntArray
        init {
            // The root, at index 0, includes the toolbar and loading layouts at indices 16 and 17,
            // each with its own layout resource.
            sIncludes.setIncludes(0, arrayOf("uicommon_component_toolbar", "loading_layout"), intArrayOf(16, 17), intArrayOf(2131493174, 2131492978))
            sViewsWithIds = SparseIntArray()
            // The one view that has an id but no binding expression goes to index 18, the
            // LinearLayout passed to the superclass.
            sViewsWithIds.put(2131296630, 18)
        }
    }

}
