/*
 * Binds an AddressListViewModel to an address list screen made of a search view, a divider, a
 * recycler view and two included bindings, one for a toolbar and one for a loading layout. Changes
 * come in through setItem, through the two observed LiveData values isLoading and headerText, and
 * through the toolbar binding. Each source sets its own bit in mDirtyFlags and asks for a rebind.
 * executeBindings takes and clears the bits under the lock, rereads only the sources those bits
 * select, writes the affected views, and then runs both included bindings. LiveData changes reach
 * onFieldChange only once setLifecycleOwner has supplied an owner.
 */
package app.databinding

import android.view.View
import android.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.adapters.bindInsetPadding
import app.adapters.setGoneUnless
import app.databinding2.DetailViewBinding
import app.databinding2.ToolbarBinding
import app.route.ui.ErrorDialogViewModel
import app.style.TextValue
import app.toolbar.ToolbarUiModel
import com.lanretix.naviwalkplus.poi.addresslist.AddressListViewModel
import com.lanretix.naviwalkplus.poi.R

/**
 * mapBindings fills these slots: 0 is the root layout, 1 the search view, 2 the divider, 3 the
 * recycler view, 4 the toolbar binding and 5 the loading layout binding. Slots 1 to 4 go to the
 * superclass.
 */
class AddressListBinding2 private constructor (
    root: View,
    bindingComponent: DataBindingComponent?,
    bindings: Array<Any?>
) : AddressItemBinding(bindingComponent, root, bindings[3] as RecyclerView, bindings[1] as SearchView, bindings[2] as View, bindings[4] as ToolbarBinding ) {
    val loadingLayout: DetailViewBinding?
    var mDirtyFlags: Long
    /**
     * This public constructor lets mapBindings walk root into 6 slots, with sIncludes binding the
     * two included layouts into slots 4 and 5.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this (root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, null))

    init {
        // Init blocks run in order, so this -1 is replaced by 0x10 when the next block calls
        // invalidateAll.
        mDirtyFlags = -1L
    }
    init {
        // Clears the view tags that mapBindings used to find these views.
        this.recyclerView.setTag(null)
        this.searchView.setTag(null)
        this.divider.setTag(null)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.loadingLayout = bindings[5] as DetailViewBinding?
        setContainedBinding(this.loadingLayout)
        setContainedBinding(this.toolbarBinding)
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This assigns the bits instead of ORing them. 0x10 alone passes every mask that
            // executeBindings tests, so dropping earlier bits loses nothing.
            mDirtyFlags = 0x10L
        }
        toolbarBinding.invalidateAll()
        loadingLayout!!.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings() : Boolean {
        synchronized(this) {
            // Own bits are checked first. Otherwise, pending work in either included binding also
            // counts.
            if (mDirtyFlags != 0L) return true
        }
        var hasPendingBindings = false
        if ((!hasPendingBindings)) {
            if (toolbarBinding.hasPendingBindings())
                hasPendingBindings = true
        }
        if ((!hasPendingBindings)) {
            if (loadingLayout!!.hasPendingBindings())
                hasPendingBindings = true
        }
        return hasPendingBindings
    }

    override fun setVariable(variableId : Int, variable : Any?) : Boolean  {
        when (variableId) {
            // Only variable id 26 is accepted. A value of another type fails the cast with
            // ClassCastException.
            26 -> setItem(variable as AddressListViewModel?)
            else -> return false
        }
        return true
    }

    override fun setItem(item : AddressListViewModel?) {
        this.item = item
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        // Notifies listeners of variable 26, then schedules executeBindings.
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    /**
     * localFieldId is 0 for the toolbar binding, or the slot given to updateLiveDataRegistration
     * (1 or 2). Only fieldId 0 sets a bit, and returning true asks the base class to schedule a
     * rebind.
     */
    public override fun onFieldChange(localFieldId : Int, obj : Any?, fieldId : Int) : Boolean {
        when (localFieldId) {
            0 -> return onChangeToolbarBinding(obj as ToolbarBinding?, fieldId)
            1 -> return onChangeModelIsLoading(obj as LiveData<Boolean>?, fieldId)
            2 -> return onChangeModelHeaderText(obj as LiveData<TextValue?>?, fieldId)
        }
        return false
    }

    private fun onChangeToolbarBinding(toolbarBinding : ToolbarBinding?, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeModelIsLoading(modelIsLoading : LiveData<Boolean>?, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeModelHeaderText(modelHeaderText : LiveData<TextValue?>?, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        toolbarBinding.setLifecycleOwner(lifecycleOwner)
        loadingLayout!!.setLifecycleOwner(lifecycleOwner)
    }

    public override fun executeBindings() {
        var modelHeaderTextResolveSearchView3 : TextValue? = null
        var modelDebouncer : ErrorDialogViewModel? = null
        var modelToolbarState : ToolbarUiModel? = null
        var modelIsLoading = false
        var job = 0L
        synchronized(this) {
            job = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val item = this.item
        // Each dirty bit selects the bindings that depend on the changed source.
        if ((job and 0x1eL) != 0L) {
            if ((job and 0x1aL) != 0L) {
                val modelIsLoading1: LiveData<Boolean>? = if (item != null) item.isLoading else null
                // Re-registering slot 1 on each pass makes the observer follow the current item's
                // LiveData. A null item passes null here.
                this.updateLiveDataRegistration(1, modelIsLoading1)
                // safeUnbox turns a null value into false.
                modelIsLoading = ViewDataBinding.safeUnbox(modelIsLoading1?.value)
            }
            if ((job and 0x18L) != 0L) {
                if (item != null) {
                    modelDebouncer = item.debouncer
                    modelToolbarState = item.toolbarState
                }
            }
            if ((job and 0x1cL) != 0L) {
                val modelHeaderText : LiveData<TextValue?>? = if (item != null) item.headerText else null
                this.updateLiveDataRegistration(2, modelHeaderText)
                if ((modelHeaderText != null)) {
                    modelHeaderTextResolveSearchView3 = modelHeaderText.value
                }
            }
        }
        if ((job and 0x10L) != 0L)
            // Runs only on full invalidation, because none of its arguments depend on the item.
            recyclerView.bindInsetPadding(null, true, null, null)
        if ((job and 0x1cL) != 0L) {
            val searchView = this.searchView
            var queryHint : String? = null
            if (modelHeaderTextResolveSearchView3 != null)
                queryHint = modelHeaderTextResolveSearchView3.resolve(searchView.context)
            // A null header text LiveData or a null value leaves queryHint null, which becomes an
            // empty hint.
            searchView.setQueryHint(queryHint ?: "")
        }
        if ((job and 0x1aL) != 0L) {
            this.searchView.setGoneUnless(modelIsLoading)
            this.divider.setGoneUnless(modelIsLoading)
        }
        if ((job and 0x18L) != 0L) {
            this.loadingLayout!!.setViewModel(modelDebouncer)
            this.toolbarBinding.setData(modelToolbarState)
        }
        // The included bindings run last, after their variables were set above, so they render in
        // this same pass.
        ViewDataBinding.executeBindingsOn(toolbarBinding)
        ViewDataBinding.executeBindingsOn(loadingLayout)
    }

    companion object {
        /**
         * Sized for the same 6 slots as mapBindings. The includes sit inside the root (index 0)
         * and fill slots 4 and 5 with the named layouts.
         */
        private val sIncludes : ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(6)
        init {
            sIncludes.setIncludes(0, arrayOf("uicommon_component_toolbar", "loading_layout"), intArrayOf(4, 5), intArrayOf(R.layout.uicommon_component_toolbar, R.layout.loading_layout))
        }
    }
}
