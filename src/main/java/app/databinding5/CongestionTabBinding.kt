/*
 * Binds a congestion tab layout to its view model through a dirty-bit mask. A view-model setter,
 * an observed field change or invalidateAll sets bits and requests a rebind. executeBindings later
 * takes and clears the mask under the lock and updates only the views those bits cover. The UI
 * state flow in slot 0 says whether bottom navigation is shown, which sets the list's bottom inset
 * padding. The live data in slot 1 says whether congestion data exists, which switches title,
 * divider and list against the empty header. The full-rebind bit also installs a shape drawable as
 * the root layout's background.
 */
package app.databinding5

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.recyclerview.widget.RecyclerView
import app.adapters.setGoneUnless
import app.nav.ViewInsetsUtils
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabViewModel

/**
 * The superclass view fields come from fixed slots of the mapped bindings array; slot 0, the outer
 * constraint layout, and slot 5, the header text, have no superclass field and are handled in init
 * instead.
 */
class CongestionTabBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : CongestionBinding(
    bindingComponent,
    root,
    bindings[2] as TextView,
    bindings[7] as View,
    bindings[8] as View,
    bindings[9] as View,
    bindings[10] as View,
    bindings[3] as View,
    bindings[1] as ConstraintLayout,
    bindings[4] as RecyclerView
) {
    /**
     * Maps the layout into a 12-slot array; views found by id are placed in slots 6 to 11
     * according to the companion table, which must already be filled when this runs.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds)
    )

    // Bit 0: ui state flow, bit 1: data live data, bit 2: view model, bit 3: full rebind
    var _dirtyFlags: Long = -1L
    /**
     * Assigned in init from slot 5, because the superclass holds no field for this view.
     */
    val headerText: TextView

    /**
     * Clears the binding tags from views that are now held in fields, links the root to this
     * binding, and sets the full-rebind bit so the first executeBindings pass updates every view.
     */
    init {
        rootLayout.tag = null
        titleText.tag = null
        divider.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        headerText = bindings[5] as TextView
        headerText.tag = null
        listView.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Sets bit 2 (value 4), which is inside both the 0xd and 0xe masks, so the next pass
     * re-registers both observed sources against the new view model.
     */
    override fun setCongestion(viewModel: SydeLiaCongestionTabViewModel?) {
        this.mCongestion = viewModel
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 4L
        }
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    /**
     * Assigns rather than ORs, dropping other pending bits; nothing is lost because bit 3 (value
     * 8) is inside every mask that executeBindings tests.
     */
    override fun invalidateAll() {
        synchronized(this) {
            _dirtyFlags = 8L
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
     * Slot 0 is the UI state flow and slot 1 the live data registered in executeBindings; only
     * fieldId 0 marks them dirty. For example, (1, obj, 0) sets bit 1 (value 2) and returns true,
     * while any other slot returns false.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false
            }
            if (fieldId == 0) {
                synchronized(this) {
                    _dirtyFlags = _dirtyFlags or 2L
                    changed = true
                }
            }
            return changed
        }
        if (fieldId == 0) {
            synchronized(this) {
                _dirtyFlags = _dirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    /**
     * Only variable id 26, the congestion view model, is accepted; any other id returns false
     * without side effects.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        val handled: Boolean
        if (26 == variableId) {
            setCongestion(variable as SydeLiaCongestionTabViewModel?)
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    public override fun executeBindings() {
        // Takes the mask and resets it under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass.
        val dirtyFlags = synchronized(this) {
            val flags = _dirtyFlags
            _dirtyFlags = 0L
            flags
        }
        val viewModel = this.mCongestion
        var hasData = false
        val showEmpty: Boolean
        val applyBottomInset: Boolean
        if ((dirtyFlags and 0xfL) != 0L) {
            // A mask of 0xd covers the flow, the view model and full rebind. A live-data-only
            // change (flags 2) gives 2 and 0xd = 0, so the inset step below is skipped as well.
            if ((dirtyFlags and 0xdL) != 0L) {
                val uiState = viewModel?.uiModel
                // Re-registers slot 0 against the current view model's flow, so a new view model
                // replaces the observation of the old one.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, uiState)
                val uiModel = uiState?.value
                applyBottomInset = uiModel?.withBottomNavigation ?: false
            } else {
                applyBottomInset = false
            }
            if ((dirtyFlags and 0xeL) != 0L) {
                val hasDataLiveData = viewModel?.hasCongestion
                updateLiveDataRegistration(1, hasDataLiveData)
                // safeUnbox turns a null view model or null value into false, so hasData is false
                // and showEmpty is true.
                hasData = ViewDataBinding.safeUnbox(hasDataLiveData?.value)
                showEmpty = ViewDataBinding.safeUnbox(!hasData)
            } else {
                showEmpty = false
            }
        } else {
            showEmpty = false
            applyBottomInset = false
        }
        if ((dirtyFlags and 8L) != 0L) {
            val container = this.rootLayout
            // Builds the shape appearance from the container's context and the two given resource
            // ids.
            val shapeModel = ShapeAppearanceModel.builder(container.context, 2132017575, 2132017578).build()
            container.background = MaterialShapeDrawable(shapeModel)
        }
        if ((dirtyFlags and 0xeL) != 0L) {
            // Title, divider and list receive hasData while the header receives its inverse, so
            // exactly one of the two groups is passed true.
            titleText.setGoneUnless(hasData)
            divider.setGoneUnless(hasData)
            headerText.setGoneUnless(showEmpty)
            this.listView.setGoneUnless(hasData)
        }
        if ((dirtyFlags and 0xdL) != 0L) {
            val listView = this.listView
            // Only the bottom edge of the padding depends on applyBottomInset.
            ViewInsetsUtils.setVerticalPaddingInsets(listView, false, true, applyBottomInset, bottomExtraResId = 2131166189)
        }
    }

    /**
     * Maps view resource ids to the binding slots that the mapping constructor fills.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(2131296519, 6)
            sViewsWithIds.put(2131296515, 7)
            sViewsWithIds.put(2131296516, 8)
            sViewsWithIds.put(2131296517, 9)
            sViewsWithIds.put(2131296518, 10)
            sViewsWithIds.put(2131296520, 11)
        }
    }
}
