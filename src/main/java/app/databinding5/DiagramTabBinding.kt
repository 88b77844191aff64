/*
 * Binds a diagram tab's list to its view model. The only observed input is the view model's UI
 * state flow, whose withBottomNavigation flag decides whether the list gets bottom inset padding.
 * setDiagram, a flow change or invalidateAll sets a dirty bit and requests a rebind. Because mask
 * 7 covers all three bits, any pending change makes executeBindings re-register the flow and
 * reapply the padding.
 */
package app.databinding5

import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingComponent
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import androidx.databinding.ViewDataBindingKtx
import androidx.recyclerview.widget.RecyclerView
import app.nav.ViewInsetsUtils
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaTabItemViewModel

/**
 * The primary constructor takes the list directly and leaves the mask at 0.
 */
class DiagramTabBinding(
    bindingComponent: Any?,
    root: View,
    recyclerView: RecyclerView
) : DiagramBinding(
    bindingComponent,
    root,
    recyclerView
) {
    // Bit 0: ui state flow, bit 1: view model, bit 2: full rebind
    var _dirtyFlags: Long = 0L

    /**
     * The view-and-component constructor that the layout's mapper calls: it maps the layout's views
     * and clears their binding tags once they are held in fields.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null))

    /**
     * The mask becomes -1 and then 4 through invalidateAll, so the first pass registers the flow
     * and applies padding.
     */
    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : this(
        bindingComponent, root, bindings[1] as RecyclerView) {
        _dirtyFlags = -1L
        (bindings[0] as ConstraintLayout).tag = null
        listView.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * Sets bit 1 and notifies property 26; the following pass re-registers slot 0 against the new
     * view model's flow.
     */
    override fun setDiagram(viewModel: SydeLiaTabItemViewModel?) {
        this.mDiagram = viewModel
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 2L
        }
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            _dirtyFlags = 0x4L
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
     * Only a whole-object change (fieldId 0) from slot 0, the UI state flow, sets bit 0; every
     * other slot returns false.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                _dirtyFlags = _dirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        val handled: Boolean
        if (26 == variableId) {
            setDiagram(variable as SydeLiaTabItemViewModel?)
            handled = true
        } else {
            handled = false
        }
        return handled
    }

    public override fun executeBindings() {
        val dirtyFlags = synchronized(this) {
            val flags = _dirtyFlags
            _dirtyFlags = 0L
            flags
        }
        val viewModel = this.mDiagram
        val stateFlags = dirtyFlags and 7L
        var applyBottomInset = false
        if (stateFlags != 0L) {
            val uiState = viewModel?.uiState
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, uiState)
            val uiModel = uiState?.value
            // A missing view model or a null state keeps applyBottomInset false, so no bottom
            // inset is applied.
            if (uiModel != null) {
                applyBottomInset = uiModel.withBottomNavigation
            }
        }
        if (stateFlags != 0L) {
            val recyclerView = this.listView
            // Only the bottom edge depends on applyBottomInset.
            ViewInsetsUtils.setVerticalPaddingInsets(recyclerView, false, true, applyBottomInset, bottomExtraResId = 2131166189)
        }
    }
}
