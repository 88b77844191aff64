/*
 * Binds a diagram detail layout's fast-scroll list to a DiagramDetailViewModel and a day type.
 * Setters and observed live-data changes OR bits into the dirty mask and request a rebind.
 * executeBindings then takes and clears the mask and re-registers the view model's live data in
 * slots 0, 1, 3 and 4. It rebuilds the timetable source in slot 2 only when the view model, the
 * filter, the day type or the full-rebind bit changed. The timetable, focused diagram, loading
 * state and view model then go to bindTimetable, while the bottom-navigation flag drives the
 * list's inset padding.
 */
package app.databinding5

import androidx.databinding.DataBindingComponent
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.adapters.bindInsetPadding
import app.nav.asUiLiveData
import app.timetable.binding.bindTimetable
import app.ui.callbacks.DayTypeFilterFlow
import ke.CombinedFlow
import diagram.filter.DrabeRa
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType
import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.FocusDiagram
import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.IndexFastScrollRecyclerViewWithInset

/**
 * The primary constructor takes the list directly and leaves the mask at 0; only the mapping path
 * below marks the binding dirty.
 */
class DiagramDetailBinding(
    bindingComponent: Any?,
    root: View,
    recyclerView: IndexFastScrollRecyclerViewWithInset
) : DiagramDetailListBinding(
    bindingComponent,
    root,
    recyclerView
) {
    // Bits 0-4: observed live data, bit 5: view model, bit 6: day type, bit 7: full rebind
    var _dirtyFlags: Long = 0L

    /**
     * Keeps the current timetable live data between passes, so a pass that needs no new source can
     * still read its latest value.
     */
    private var timetableSource: LiveData<*>? = null

    /**
     * The view-and-component constructor that the layout's mapper calls: it maps the layout's views
     * (the list at 1 must be an IndexFastScrollRecyclerViewWithInset) and clears their binding tags once they are held in fields.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null))

    /**
     * Runs after the primary constructor: the mask is set to -1 and then replaced by 0x80 when
     * invalidateAll is called.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : this(
        bindingComponent, root, bindings[1] as IndexFastScrollRecyclerViewWithInset) {
        _dirtyFlags = -1L
        recyclerView.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Sets bit 6 (0x40), which falls inside 0xf0, so the next pass builds a new timetable source
     * for the new day type.
     */
    override fun setDayType(dayType: DiagramDayType?) {
        this.mDayType = dayType
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 0x40L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    /**
     * Sets bit 5 (0x20), which is inside both 0xa1 and 0xfe, so the padding and every data
     * registration are refreshed.
     */
    override fun setDetail(detailViewModel: DiagramDetailViewModel?) {
        this.mDetail = detailViewModel
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 0x20L
        }
        notifyPropertyChanged(16)
        super.requestRebind()
    }

    /**
     * Bit 7 (0x80) lies inside every mask, so this replacement value still forces a full pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            _dirtyFlags = 0x80L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (_dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Slot n maps to bit 1 shl n for slots 0 to 4. For example, slot 2 (the timetable source)
     * emitting sets 4: that is inside 0xfe but not 0xf0, so the source is kept and only its value
     * is re-read.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        val flag = when (localFieldId) {
            0 -> 1L
            1 -> 2L
            2 -> 4L
            3 -> 8L
            4 -> 0x10L
            else -> return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                _dirtyFlags = _dirtyFlags or flag
                changed = true
            }
        }
        return changed
    }

    /**
     * Returns true for id 16 (detail) and id 3 (day type), and false for any other id.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (16 == variableId) {
            setDetail(variable as DiagramDetailViewModel?)
        } else {
            if (3 != variableId) {
                return false
            }
            setDayType(variable as DiagramDayType?)
        }
        return true
    }

    public override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = _dirtyFlags
            _dirtyFlags = 0L
            flags
        }
        val detailViewModel = this.mDetail
        val dayType = this.mDayType
        var isLoading = false
        val applyBottomInset: Boolean?
        val filter: DrabeRa?
        val focusDiagram: FocusDiagram?
        if ((dirtyFlags and 0xffL) != 0L) {
            // 0xa1 covers the bottom-navigation data, the view model and full rebind.
            if ((dirtyFlags and 0xa1L) != 0L) {
                val applyBottomInsetData = detailViewModel?.withBottomNavigation
                updateLiveDataRegistration(0, applyBottomInsetData)
                applyBottomInset = applyBottomInsetData?.value
            } else {
                applyBottomInset = null
            }
            // All three sources are re-read together, so a loading change alone (flag 8) also
            // refreshes the focus diagram and filter. A bottom-navigation-only change (flag 1)
            // leaves them null and skips bindTimetable.
            if ((dirtyFlags and 0xfeL) != 0L) {
                val focusDiagramData = detailViewModel?.focusDiagram
                val isLoadingData = detailViewModel?.isLoading
                val filterData = detailViewModel?.mapRequest
                updateLiveDataRegistration(1, focusDiagramData)
                updateLiveDataRegistration(3, isLoadingData)
                updateLiveDataRegistration(4, filterData)
                focusDiagram = focusDiagramData?.value
                val isLoadingValue = isLoadingData?.value
                filter = filterData?.value
                // A missing view model or null value counts as not loading.
                isLoading = ViewDataBinding.safeUnbox(isLoadingValue)
            } else {
                focusDiagram = null
                filter = null
            }
        } else {
            applyBottomInset = null
            focusDiagram = null
            filter = null
        }
        // Every bit except bit 0 affects the timetable binding.
        val timetableFlags = 0xfeL and dirtyFlags
        val timetable: Timetable?
        if (timetableFlags != 0L) {
            // Only a new view model, filter, day type or full rebind needs a new source.
            if ((dirtyFlags and 0xf0L) != 0L) {
            timetableSource = if (detailViewModel != null) {
                // The timetable source requires a day type once a view model is bound
                dayType!!
                // The source is built from the view model's selected-node flow and day type, and
                // is handed the coroutine context of the view model's scope.
                val repository = detailViewModel.selectedNodeFlow
                // The new source is registered in slot 2, replacing the previous
                // registration; the filter is combined in only when present.
                if (filter != null) {
                    CombinedFlow(repository, dayType, filter, 2).asUiLiveData(detailViewModel.viewModelScope.coroutineContext)
                } else {
                    DayTypeFilterFlow(repository, dayType, 0).asUiLiveData(detailViewModel.viewModelScope.coroutineContext)
                }
            } else {
                // Without a view model the source is null, so slot 2's registration is cleared and
                // the timetable passed on is null.
                null
            }
            updateLiveDataRegistration(2, timetableSource)
            }
            // The source is held as LiveData<*>, so its value is cast back to Timetable.
            timetable = timetableSource?.value as Timetable?
        } else {
            timetable = null
        }
        if (timetableFlags != 0L) {
            // Called on the same flags as the timetable read, so the list always gets values read
            // in this pass.
            recyclerView.bindTimetable(timetable, focusDiagram, isLoading, detailViewModel)
        }
        if ((dirtyFlags and 0xa1L) != 0L) {
            // applyBottomInset may be null when no view model is bound or the pass skipped that
            // read.
            recyclerView.bindInsetPadding(null, true, applyBottomInset, null)
        }
    }
}
