/*
 * Binds a HomeOfficeSettingViewModel to a settings screen built from five included bindings
 * (toolbar, list header, two list rows and a loading layout) and a group of views. Two LiveData
 * entries of the view model's dataByType map, keyed HOME and OFFICE, feed the two rows. The
 * loading status decides what the group is given, and the title feeds the header binding. Each
 * source has its own bit in mDirtyFlags, and executeBindings writes only what the set bits select,
 * then runs all five included bindings. setLifecycleOwner passes the owner on to every included
 * binding, and LiveData is observed only once an owner is set.
 */
package app.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.adapters.setGoneUnless
import app.commonlist.CommonListHeaderUiModel
import app.commonlist.CommonListUiModel
import app.databinding2.DetailViewBinding
import app.databinding2.ItemWithTitleBindingBase
import app.databinding2.ToolbarBinding
import app.databinding2.ViewTextBindingBase
import app.homeoffice.HomeOfficeSettingViewModel
import app.route.ui.ErrorDialogViewModel
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import com.lanretix.naviwalkplus.poi.R

/**
 * mapBindings slots: 0 is the root, 1 the group, 2 the toolbar, 3 the list header, 4 and 5 the two
 * list rows, and 6 the loading layout.
 */
class HomeOfficeBinding private constructor (
        root: View,
        bindingComponent: DataBindingComponent?,
        bindings: Array<Any?>
) : ContentBinding(bindingComponent, root, bindings[3] as ViewTextBindingBase, bindings[4] as ItemWithTitleBindingBase, bindings[5] as ItemWithTitleBindingBase, bindings[2] as ToolbarBinding ) {
    val homeOfficeGroup: Group
    val loadingLayout: DetailViewBinding?
    var mDirtyFlags: Long

    init {
        // Init blocks run in order, so this -1 is replaced by 0x100 when the next block calls
        // invalidateAll.
        mDirtyFlags = -1L
    }
    init {
        // Each included binding is marked as contained by this one, so it rebinds under it.
        setContainedBinding(this.toolbarA)
        setContainedBinding(this.viewB)
        setContainedBinding(this.viewC)
        (bindings[0] as ConstraintLayout).setTag(null)
        this.loadingLayout = (bindings[6] as DetailViewBinding?)
        setContainedBinding(this.loadingLayout)
        this.homeOfficeGroup = (bindings[1] as Group)
        this.homeOfficeGroup.setTag(null)
        setContainedBinding(this.toolbar)
        setRootTag(root)
        invalidateAll()
    }

    /**
     * mapBindings fills 7 slots, and sIncludes places the five included layouts.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this (root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, null))

    override fun invalidateAll() {
        synchronized(this) {
            // 0x100 alone passes every mask that executeBindings tests, so assigning it covers any
            // earlier bits.
            mDirtyFlags = 0x100L
        }
        toolbar.invalidateAll()
        toolbarA.invalidateAll()
        viewB.invalidateAll()
        viewC.invalidateAll()
        loadingLayout!!.invalidateAll()
        requestRebind()
    }

    /**
     * Checks its own bits first, then each included binding in turn, stopping at the first one
     * with pending work.
     */
    override fun hasPendingBindings() : Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) return true
        }
        var hasPendingBindings = false
        if ((!hasPendingBindings)) {
            if (toolbar.hasPendingBindings())
                hasPendingBindings = true
        }
        if ((!hasPendingBindings)) {
            if (toolbarA.hasPendingBindings())
                hasPendingBindings = true
        }
        if ((!hasPendingBindings)) {
            if (viewB.hasPendingBindings())
                hasPendingBindings = true
        }
        if ((!hasPendingBindings)) {
            if (viewC.hasPendingBindings())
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
            // Here id 26 maps to setViewModel. Any other id is refused with false.
            26 -> setViewModel(variable as HomeOfficeSettingViewModel?)
            else -> return false
        }
        return true
    }

    override fun setViewModel(viewModel : HomeOfficeSettingViewModel?) {
        // executeBindings reads the view model back from model.
        model = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    /**
     * Ids 2, 3 and 5 match the slots passed to updateLiveDataRegistration below, and 0, 1, 4 and 6
     * are included bindings. Only fieldId 0 sets a bit, and returning true asks the base class to
     * schedule a rebind.
     */
    public override fun onFieldChange(localFieldId : Int, obj : Any?, fieldId : Int) : Boolean {
        when (localFieldId) {
            0 -> return onChangeViewB(obj as ItemWithTitleBindingBase?, fieldId)
            1 -> return onChangeToolbar(obj as ToolbarBinding?, fieldId)
            2 -> return onChangeModelDataByTypeGetOFFICE(obj as LiveData<CommonListUiModel?>?, fieldId)
            3 -> return onChangeModelDataByTypeGetHOME(obj as LiveData<CommonListUiModel?>?, fieldId)
            4 -> return onChangeToolbarA(obj as ViewTextBindingBase?, fieldId)
            5 -> return onChangeModelLoadingStatus(obj as LiveData<ErrorDialogViewModel.Status?>?, fieldId)
            6 -> return onChangeViewC(obj as ItemWithTitleBindingBase?, fieldId)
        }
        return false
    }

    private fun onChangeViewB(viewB : ItemWithTitleBindingBase?, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    private fun onChangeToolbar(toolbar : ToolbarBinding?, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeModelDataByTypeGetOFFICE(modelDataByTypeGetOFFICE : LiveData<CommonListUiModel?>?, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    private fun onChangeModelDataByTypeGetHOME(modelDataByTypeGetHOME : LiveData<CommonListUiModel?>?, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }

    private fun onChangeToolbarA(toolbarA : ViewTextBindingBase?, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    private fun onChangeModelLoadingStatus(modelLoadingStatus : LiveData<ErrorDialogViewModel.Status?>?, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    private fun onChangeViewC(viewC : ItemWithTitleBindingBase?, fieldId : Int) : Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = this.mDirtyFlags or 0x40L
            }
            return true
        }
        return false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        toolbar.setLifecycleOwner(lifecycleOwner)
        toolbarA.setLifecycleOwner(lifecycleOwner)
        viewB.setLifecycleOwner(lifecycleOwner)
        viewC.setLifecycleOwner(lifecycleOwner)
        loadingLayout!!.setLifecycleOwner(lifecycleOwner)
    }

    public override fun executeBindings() {
        var modelDataByTypeGetOFFICEGetValue3 : CommonListUiModel? = null
        var modelDataByTypeGetHOMEValue5 : CommonListUiModel? = null
        var modelLoadingStatusRootIsIdleStatus = false
        var modelLoading : ErrorDialogViewModel? = null
        var modelTitle : CommonListHeaderUiModel? = null
        var job = 0L
        synchronized(this) {
            job = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        val viewModel = model
        // Each dirty bit selects the bindings that depend on the changed source.
        if ((job and 0x1acL) != 0L) {
            if ((job and 0x184L) != 0L) {
                var modelDataByTypeGetOFFICE : LiveData<CommonListUiModel?>? = null
                if (viewModel != null) {
                    // If dataByType has no OFFICE entry, this throws IllegalArgumentException. A
                    // null view model instead leaves the LiveData null for the slot 2
                    // registration.
                    modelDataByTypeGetOFFICE = viewModel.dataByType[HomeOfficeType.OFFICE]
                            ?: throw IllegalArgumentException("Required value was null.")
                }
                this.updateLiveDataRegistration(2, modelDataByTypeGetOFFICE)
                if (modelDataByTypeGetOFFICE != null)
                    modelDataByTypeGetOFFICEGetValue3 = modelDataByTypeGetOFFICE.value
            }
            if ((job and 0x188L) != 0L) {
                var modelDataByTypeGetHOME : LiveData<CommonListUiModel?>? = null
                if (viewModel != null) {
                    // The same rule applies to the HOME entry, registered on slot 3.
                    modelDataByTypeGetHOME = viewModel.dataByType[HomeOfficeType.HOME]
                            ?: throw IllegalArgumentException("Required value was null.")
                }
                this.updateLiveDataRegistration(3, modelDataByTypeGetHOME)
                if (modelDataByTypeGetHOME != null)
                    modelDataByTypeGetHOMEValue5 = modelDataByTypeGetHOME.value
            }
            if ((job and 0x180L) != 0L) {
                if (viewModel != null)
                    // The title is not observed. It is reread only when the view model is replaced
                    // or everything is invalidated.
                    modelTitle = viewModel.title
            }
            if ((job and 0x1a0L) != 0L) {
                modelLoading = if (viewModel != null) viewModel.loading else null
                val modelLoadingStatus : LiveData<ErrorDialogViewModel.Status>? = if (modelLoading != null) modelLoading.status else null
                this.updateLiveDataRegistration(5, modelLoadingStatus)
                val modelLoadingStatusRoot = modelLoadingStatus?.value
                // Gives false for a null view model, loading, status LiveData or status value, and
                // for any status other than IdleStatus.
                modelLoadingStatusRootIsIdleStatus = (modelLoadingStatusRoot is ErrorDialogViewModel.Status.IdleStatus)
            }
        }
        if ((job and 0x180L) != 0L) {
            // Guarded by 0x180 alone, so a loading status change by itself does not hand a new
            // view model to loadingLayout.
            toolbarA.setItem(modelTitle)
            loadingLayout!!.setViewModel(modelLoading)
        }
        if ((job and 0x188L) != 0L)
            viewB.setItem(modelDataByTypeGetHOMEValue5)
        if ((job and 0x184L) != 0L)
            viewC.setItem(modelDataByTypeGetOFFICEGetValue3)
        if ((job and 0x1a0L) != 0L)
            // The group is passed true only while the status is IdleStatus.
            homeOfficeGroup.setGoneUnless(modelLoadingStatusRootIsIdleStatus)
        // All five included bindings run after their variables were set above.
        ViewDataBinding.executeBindingsOn(toolbar)
        ViewDataBinding.executeBindingsOn(toolbarA)
        ViewDataBinding.executeBindingsOn(viewB)
        ViewDataBinding.executeBindingsOn(viewC)
        ViewDataBinding.executeBindingsOn(loadingLayout)
    }

    companion object {
        /**
         * Sized for the same 7 slots as mapBindings. The five includes sit in the root (index 0)
         * and fill slots 2 to 6, and the list item layout is used for both slot 4 and slot 5.
         */
        private val sIncludes : ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(7)
        init {
            sIncludes.setIncludes(0, arrayOf("uicommon_component_toolbar", "uicommon_list_header", "uicommon_list_item", "uicommon_list_item", "loading_layout"), intArrayOf(2, 3, 4, 5, 6), intArrayOf(R.layout.uicommon_component_toolbar, R.layout.uicommon_list_header, R.layout.uicommon_list_item, R.layout.uicommon_list_item, R.layout.loading_layout))
        }
    }
}
