/*
 * Binds a PelsaLioViewModel and a WebViewViewModel to a layout that holds a web view, a loading
 * panel (mboundView1), a progress bar and a status message. The two setters and three LiveData
 * callbacks set bits in mDirtyFlags. executeBindings clears those bits under the lock, re-reads
 * only the LiveData they select and applies the results. serviceAvailable shows the panel or fades
 * it out, the error dialog status and campaignVisible together decide whether the web view is
 * shown, and webPageClient becomes the web view client. Bits 0x40 and 0x80 exist only inside
 * executeBindings, where they record the result of the status check.
 */
package app.databinding4

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.adapters.HideOnAnimationEnd
import app.adapters.setGoneUnless
import app.route.ui.ErrorDialogViewModel
import app.web.WebPageClient
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.uicommon.widget.web.SafeWebView
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel
import pelsalio.coroutines.PelsaLioViewModel

/**
 * Web を有する LoadingLayout
 */
class LoadingWebBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : WebViewBinding(
    bindingComponent,
    root,
    bindings[1] as SafeWebView?
)
{
    /**
     * Starts with all bits set; the constructor's invalidateAll then replaces this with 0x20.
     */
    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val mboundView1: ConstraintLayout = bindings[0] as ConstraintLayout

    /**
     * mapBindings fills a 4-slot array: index 0 holds mboundView1, index 1 the web view passed to
     * the superclass, and indexes 2 and 3 the views listed in sViewsWithIds.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds)
    )

    init {
        val statusMessage = bindings[3] as TextView?
        val loadingView = bindings[2] as ContentLoadingProgressBar?
        mboundView1.setTag(null)
        webView.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // 0x20 lies inside the 0x3E, 0x31 and 0x28 masks, so a full pass runs every branch of
            // executeBindings.
            mDirtyFlags = 0x20L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                false
            }
        }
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
            // 0x8 selects the webPageClient read and the error dialog status branch.
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(27)
        super.requestRebind()
    }

    override fun setModel(model: PelsaLioViewModel?) {
        this.model = model
        synchronized(this) {
            // 0x10 falls in both the 0x31 and 0x3E masks, so a new model re-reads serviceAvailable
            // and re-runs the status and campaign check.
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(20)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            // Slots 0 to 2 match the updateLiveDataRegistration calls in executeBindings; each
            // handler sets 0x1, 0x2 or 0x4, and only for fieldId 0.
            0 -> return onChangeModelServiceAvailable(`object` as LiveData<*>?, fieldId)
            1 -> return onChangeWebStateErrorDialogViewModelStatus(`object` as LiveData<*>?, fieldId)
            2 -> return onChangeModelCampaignVisible(`object` as LiveData<*>?, fieldId)
        }
        return false
    }

    private fun onChangeModelServiceAvailable(
        ModelServiceAvailable: LiveData<*>?,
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

    private fun onChangeWebStateErrorDialogViewModelStatus(
        WebStateErrorDialogViewModelStatus: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }

    private fun onChangeModelCampaignVisible(
        ModelCampaignVisible: LiveData<*>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }

    public override fun executeBindings() {
        var WebStateErrorDialogViewModelStatusLMinusVALUE = false
        var modelCampaignVisible: LiveData<Boolean>? = null
        var modelCampaignVisibleInvModelCampaignVisible = false
        var webStateWebPageClient: WebPageClient? = null
        var modelCampaignVisibleGetValue = false
        var modelServiceAvailable: LiveData<Boolean>? = null
        var dirtyFlags: Long
        var webStateErrorDialogViewModel: ErrorDialogViewModel? = null
        var modelServiceAvailableGetValue = false
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0x0L
        }
        val webState = this.webState
        val model = this.model
        if (dirtyFlags and 0x3EL != 0L) {
            // The client is re-read only for a new webState or a full pass, not when only the
            // status LiveData has changed.
            if (dirtyFlags and 0x28L != 0L) {
                if (webState != null) {
                    // read webState.webPageClient
                    webStateWebPageClient = webState.webPageClient
                }
            }
            if (webState != null) {
                // read webState.errorDialogViewModel
                webStateErrorDialogViewModel = webState.errorDialogViewModel
            }
            // read webState.errorDialogViewModel.status
            val webStateErrorDialogViewModelStatus = webStateErrorDialogViewModel?.status
            updateLiveDataRegistration(1, webStateErrorDialogViewModelStatus)
            // read webState.errorDialogViewModel.status.getValue()
            val errorDialogViewModelStatusGetValue = webStateErrorDialogViewModelStatus?.value
            // read !(webState.errorDialogViewModel.status.getValue() is ErrorDialogViewModel.Status.LoadingStatus)
            WebStateErrorDialogViewModelStatusLMinusVALUE =
                !(errorDialogViewModelStatusGetValue is ErrorDialogViewModel.Status.LoadingStatus)
            if (dirtyFlags and 0x3EL != 0L) {
                // The result is stored in the local flags as 0x80 or 0x40, so the campaignVisible
                // read below runs only when the status is not loading.
                if (WebStateErrorDialogViewModelStatusLMinusVALUE) {
                    dirtyFlags = dirtyFlags or 0x80L
                } else {
                    dirtyFlags = dirtyFlags or 0x40L
                }
            }
        }
        if (dirtyFlags and 0x31L != 0L) {
            if (model != null) {
                // read model.serviceAvailable
                modelServiceAvailable = model.serviceAvailable
            }
            updateLiveDataRegistration(0, modelServiceAvailable)
            modelServiceAvailableGetValue = safeUnbox(modelServiceAvailable?.value)
        }
        // When 0x40 was chosen, campaignVisible is not read or registered again in slot 2 during
        // this pass, and its value stays false.
        if (dirtyFlags and 0x80L != 0L) {
            if (model != null) {
                // read model.campaignVisible
                modelCampaignVisible = model.campaignVisible
            }
            updateLiveDataRegistration(2, modelCampaignVisible)
            modelCampaignVisibleGetValue = safeUnbox(modelCampaignVisible?.value)
        }
        if (dirtyFlags and 0x3EL != 0L) {
            // read (!(webState.errorDialogViewModel.status.getValue() is ErrorDialogViewModel.Status.LoadingStatus)) && (model.campaignVisible.getValue())
            modelCampaignVisibleInvModelCampaignVisible =
                WebStateErrorDialogViewModelStatusLMinusVALUE && modelCampaignVisibleGetValue
        }
        if (dirtyFlags and 0x31L != 0L) {
            if (modelServiceAvailableGetValue) {
                // The listener is detached before the cancel so that the hide listener from an
                // earlier fade-out does not act on it; then alpha and visibility are restored at
                // once.
                mboundView1.animate().setListener(null).cancel()
                mboundView1.alpha = 1.0f
                mboundView1.visibility = View.VISIBLE
            } else {
                // fade out, then hide
                mboundView1.animate().alpha(0.0f).setDuration(300L)
                    .setListener(HideOnAnimationEnd(mboundView1))
            }
        }
        if (dirtyFlags and 0x3EL != 0L) {
            this.webView.setGoneUnless(modelCampaignVisibleInvModelCampaignVisible)
        }
        if (dirtyFlags and 0x28L != 0L) {
            // A null client leaves the web view with whatever client it already has.
            if (webStateWebPageClient != null) {
                webView.setWebViewClient(webStateWebPageClient)
            }
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Only the loading view and the status message are found by id; they fill indexes 2
            // and 3 of the bindings array.
            sViewsWithIds.put(R.id.loading_view, 2)
            sViewsWithIds.put(R.id.status_message, 3)
        }
    }

}
