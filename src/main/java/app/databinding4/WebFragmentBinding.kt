/*
 * Binds a WebViewViewModel and a PelsaLioViewModel to a layout that has a toolbar, a fragment
 * container, a web view and an included loading layout bound through DetailViewBinding. The
 * setters and the campaignVisible LiveData set bits in mDirtyFlags. executeBindings clears them
 * under the lock, passes the error dialog view model to the included binding, sets the web view
 * client, and uses campaignVisible to show either the web view or the fragment container.
 * Invalidation, pending checks and the lifecycle owner are forwarded to the included binding, and
 * executeBindings ends by running that binding's own pass.
 */
package app.databinding4

import app.adapters.setGoneUnless
import app.databinding2.DetailViewBinding
import app.route.ui.ErrorDialogViewModel
import app.web.WebPageClient
import android.view.View
import android.util.SparseIntArray
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.lanretix.naviwalkplus.uicommon.widget.web.SafeWebView
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel
import pelsalio.coroutines.PelsaLioViewModel

class WebFragmentBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) :
    ToolbarWebBinding(
        bindingComponent, root,
        bindings[2] as FragmentContainerView?, bindings[1] as SafeWebView?,
        bindings[4] as Toolbar?
    ) {
    @JvmField
    var mDirtyFlags: Long = -1L

    /**
     * mapBindings fills index 3 from the include entry in sIncludes, so this slot holds a binding
     * object rather than a view.
     */
    @JvmField
    val loadingLayout: DetailViewBinding = bindings[3] as DetailViewBinding

    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            5,
            sIncludes,
            sViewsWithIds
        )
    )

    init {
        (bindings[0] as CoordinatorLayout).setTag(null)
        // Makes this binding the container of the included one before the first invalidateAll.
        setContainedBinding(loadingLayout)
        fragmentContainer.setTag(null)
        webView.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x8 lies inside both the 0xA and 0xD masks, so a full pass runs every branch; the
            // included binding is invalidated as well.
            mDirtyFlags = 0x8L
        }
        loadingLayout.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        // Pending work in the included layout counts as pending here, even when mDirtyFlags is 0.
        return if (loadingLayout.hasPendingBindings()) {
            true
        } else false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // Forwarded so the included binding observes its LiveData with the same owner.
        loadingLayout.setLifecycleOwner(lifecycleOwner)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (27 == variableId) {
            setWebState(variable as WebViewViewModel?)
        } else if (20 == variableId) {
            setModel(variable as PelsaLioViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setWebState(webState: WebViewViewModel?) {
        this.webState = webState
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(27)
        super.requestRebind()
    }

    override fun setModel(model: PelsaLioViewModel?) {
        this.model = model
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(20)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            // Slot 0 is campaignVisible, registered in executeBindings; a change sets 0x1, which
            // falls in the 0xD mask.
            0 -> return onChangeModelCampaignVisible(`object` as LiveData<*>?, fieldId)
        }
        return false
    }

    private fun onChangeModelCampaignVisible(
        ModelCampaignVisible: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }

    public override fun executeBindings() {
        var modelCampaignVisibleInvModelCampaignVisible = false
        var dirtyFlags: Long
        var webStateWebPageClient: WebPageClient? = null
        var modelCampaignVisible: LiveData<Boolean>? = null
        var modelCampaignVisibleGetValue = false
        var webStateErrorDialogViewModel: ErrorDialogViewModel? = null
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0x0L
        }
        val webState = this.webState
        val model = this.model
        // 0xA is a new webState (0x2) or a full pass (0x8).
        if (dirtyFlags and 0xAL != 0L) {
            if (webState != null) {
                // read webState.webPageClient
                webStateWebPageClient = webState.webPageClient
                // read webState.errorDialogViewModel
                webStateErrorDialogViewModel = webState.errorDialogViewModel
            }
        }
        // 0xD is a campaignVisible change (0x1), a new model (0x4) or a full pass (0x8).
        if (dirtyFlags and 0xDL != 0L) {
            if (model != null) {
                // read model.campaignVisible
                modelCampaignVisible = model.campaignVisible
            }
            updateLiveDataRegistration(0, modelCampaignVisible)
            modelCampaignVisibleGetValue = safeUnbox(modelCampaignVisible?.value)
            // read !(model.campaignVisible.getValue())
            modelCampaignVisibleInvModelCampaignVisible = safeUnbox(!modelCampaignVisibleGetValue)
        }
        if (dirtyFlags and 0xAL != 0L) {
            // A null webState passes null to the included binding.
            this.loadingLayout.setViewModel(webStateErrorDialogViewModel)
            // A null client leaves the current web view client in place.
            webStateWebPageClient?.let { this.webView.setWebViewClient(it) }
        }
        if (dirtyFlags and 0xDL != 0L) {
            this.fragmentContainer.setGoneUnless(modelCampaignVisibleInvModelCampaignVisible)
            this.webView.setGoneUnless(modelCampaignVisibleGetValue)
        }
        // Runs last so the included binding applies the view model set earlier in this same pass.
        ViewDataBinding.executeBindingsOn(loadingLayout)
    }

    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(5)

        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Include set 0 places "loading_layout" into bindings slot 3, using the given layout
            // id.
            sIncludes.setIncludes(
                0, arrayOf("loading_layout"), intArrayOf(3),
                intArrayOf(2131492978)
            )
            // The toolbar is found by id and stored at index 4, which the superclass call reads.
            sViewsWithIds.put(2131297519, 4)
        }
    }

}
