/*
 * Keeps a web page screen in step with a WebViewViewModel and with two included bindings.
 * setWebContent, the field-change callbacks and invalidateAll set bits in dirtyFlags under the
 * object lock and request a rebind. executeBindings then takes and clears those bits and updates
 * only the parts they cover. The bits are 0x1 for the loading LiveData, 0x2 for a toolbar binding
 * change, 0x4 for the bottomNavigationLiveData, 0x8 for the toolbar model LiveData, 0x10 for new
 * web content and 0x20 for a full rebind. The included toolbar and loading bindings share this
 * object's invalidation, lifecycle owner and pending-work check, and they run their own bindings
 * at the end of each pass.
 */
package app.databinding2

import android.view.View
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.R
import app.route.ui.ErrorDialogViewModel
import app.toolbar.ToolbarUiModel
import app.web.JsDialogChromeClient
import app.web.WebPageClient
import com.lanretix.naviwalkplus.uicommon.widget.web.SafeWebView
import com.lanretix.naviwalkplus.uicommon.widget.web.WebViewViewModel
import app.adapters.bindInsetPadding

/**
 * Binds a WebViewViewModel to the web view, the scroll view and two included layouts. Slots: 0 root, 1
 * scroll view, 2 web view, 3 toolbar include, 4 loading include.
 */
class WebPageBindingImpl private constructor(component: DataBindingComponent?, root: View, bindings: Array<Any?>) : WebContentBinding(component, root, bindings[3] as ToolbarBinding, bindings[2] as SafeWebView) {
	/**
	 * sIncludes tells mapBindings which slots hold included layouts, so slots 3 and 4 come back as
	 * bindings rather than views.
	 */
	constructor(root: View, component: DataBindingComponent?) : this(component, root, ViewDataBinding.mapBindings(component, root, 5, sIncludes, null))

	val loadingLayoutBinding: DetailViewBinding
	val scrollView: ScrollView
	/**
	 * Every bit is set until init calls invalidateAll, which leaves only 0x20.
	 */
	var dirtyFlags: Long = -1

	init {
		(bindings[0] as ConstraintLayout).setTag(null)
		loadingLayoutBinding = bindings[4] as DetailViewBinding
		// Registering the includes as contained bindings ties them to this binding's rebind cycle.
		setContainedBinding(loadingLayoutBinding)
		scrollView = bindings[1] as ScrollView
		scrollView.setTag(null)
		setContainedBinding(this.contentLayout)
		this.webView.setTag(null)
		setRootTag(root)
		invalidateAll()
	}

	override fun hasPendingBindings(): Boolean {
		synchronized(this) {
			if (dirtyFlags != 0L) return true
		}

		// Pending work in either include counts as pending here, because executeBindings runs both
		// of them.
		if (contentLayout.hasPendingBindings()) { return true }
		if (loadingLayoutBinding.hasPendingBindings()) { return true }
		return false
	}

	override fun invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x20
		}
		// Invalidating the includes as well makes a full rebind refresh the toolbar and loading
		// views, not only this layout.
		contentLayout.invalidateAll()
		loadingLayoutBinding.invalidateAll()
		requestRebind()
	}

	public override fun onFieldChange(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
		when (localFieldId) {
			0 -> return onChangeWebContentLoadingLiveDataLiveValue(localFieldObj as LiveData<Boolean>?, fieldId)
			// Bit 0x2 appears in none of the masks in executeBindings, so a toolbar binding change
			// on its own leads only to the include pass at the end.
			1 -> return onChangeWebContentToolbarBinding(localFieldObj as ToolbarBinding?, fieldId)
			2 -> return onChangeWebContentErrorLiveDataLiveValue(localFieldObj as LiveData<Boolean>?, fieldId)
			3 -> return onChangeWebContentToolbarUiModelLiveDataLiveValue(localFieldObj as LiveData<ToolbarUiModel>?, fieldId)
		}
		return false
	}

	private fun onChangeWebContentToolbarUiModelLiveDataLiveValue(WebContentToolbarUiModelLiveDataLiveValue: LiveData<ToolbarUiModel>?, fieldId: Int): Boolean {
		when (fieldId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x8
				}
				return true
			}
		}
		return false
	}

	private fun onChangeWebContentToolbarBinding(WebContentToolbarBinding: ToolbarBinding?, fieldId: Int): Boolean {
		when (fieldId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x2
				}
				return true
			}
		}
		return false
	}

	private fun onChangeWebContentErrorLiveDataLiveValue(WebContentErrorLiveDataLiveValue: LiveData<Boolean>?, fieldId: Int): Boolean {
		when (fieldId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x4
				}
				return true
			}
		}
		return false
	}

	private fun onChangeWebContentLoadingLiveDataLiveValue(WebContentLoadingLiveDataLiveValue: LiveData<Boolean>?, fieldId: Int): Boolean {
		when (fieldId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x1
				}
				return true
			}
		}
		return false
	}

	override fun setLifecycleOwner(owner: LifecycleOwner?) {
		super.setLifecycleOwner(owner)
		// The includes get the same owner, so their LiveData observers follow the same lifecycle.
		contentLayout.setLifecycleOwner(owner)
		loadingLayoutBinding.setLifecycleOwner(owner)
	}

	override fun setVariable(variableId: Int, variable: Any?): Boolean {
		var variableSet = true
		when (variableId) {
			26 -> setWebContent(variable as WebViewViewModel?)
			else -> variableSet = false
		}
		return variableSet
	}

	override fun setWebContent(webContent: WebViewViewModel?) {
		this.webContent = webContent
		synchronized(this) {
			dirtyFlags = dirtyFlags or 0x10
		}
		notifyPropertyChanged(26)
		super.requestRebind()
	}

	public override fun executeBindings() {
		var dirtyFlagsLocal: Long = 0
		synchronized(this) {
			dirtyFlagsLocal = dirtyFlags
			dirtyFlags = 0
		}
		var WebContentToolbarUiModelLiveDataLiveValueValue: ToolbarUiModel? = null
		var WebContentJsDialogChromeClient: JsDialogChromeClient? = null
		var WebContentErrorDialog: ErrorDialogViewModel? = null
		val webContent: WebViewViewModel? = this.webContent
		var WebContentLoadingLiveDataLiveValue: Boolean? = null
		var WebContentErrorLiveDataLiveValue: Boolean? = null
		var WebContentWebPageClient: WebPageClient? = null

		// 0x3d covers every bit except 0x2. Example: a loading change leaves 0x1, so only the 0x35
		// branch runs here and only bindInsetPadding runs below.
		if ((dirtyFlagsLocal and 0x3dL) != 0L) {
			if ((dirtyFlagsLocal and 0x35L) != 0L) {
				var WebContentLoadingLiveData: LiveData<Boolean>? = null
				var WebContentErrorLiveData: LiveData<Boolean>? = null
				if (webContent != null) {
					WebContentLoadingLiveData = webContent.loadingLiveData
					WebContentErrorLiveData = webContent.bottomNavigationLiveData
				}
				// Both LiveData are registered again together, so a change to either one reads
				// both values again. Each registration moves to the new model's LiveData or is
				// dropped when that LiveData is null.
				updateLiveDataRegistration(0, WebContentLoadingLiveData)
				updateLiveDataRegistration(2, WebContentErrorLiveData)
				if (WebContentLoadingLiveData != null) {
					WebContentLoadingLiveDataLiveValue = WebContentLoadingLiveData.getValue()
				}
				if (WebContentErrorLiveData != null) {
					WebContentErrorLiveDataLiveValue = WebContentErrorLiveData.getValue()
				}
			}

			if ((dirtyFlagsLocal and 0x30L) != 0L) {
				if (webContent != null) {
					WebContentErrorDialog = webContent.errorDialogViewModel
					WebContentWebPageClient = webContent.webPageClient
					WebContentJsDialogChromeClient = webContent.jsDialogChromeClient
				}
			}

			if ((dirtyFlagsLocal and 0x38L) != 0L) {
				var WebContentToolbarUiModelLiveDataLiveValue: LiveData<ToolbarUiModel>? = null
				if (webContent != null) {
					WebContentToolbarUiModelLiveDataLiveValue = webContent.toolbarUiModel
				}
				updateLiveDataRegistration(3, WebContentToolbarUiModelLiveDataLiveValue)
				if (WebContentToolbarUiModelLiveDataLiveValue != null) {
					WebContentToolbarUiModelLiveDataLiveValueValue = WebContentToolbarUiModelLiveDataLiveValue.getValue()
				}
			}
		}
		// 0x30 = full rebind or new web content. The clients and the dialog model come from the
		// WebViewViewModel, so they change only when it changes.
		if ((dirtyFlagsLocal and 0x30L) != 0L) {
			loadingLayoutBinding.setViewModel(WebContentErrorDialog)
			webView.setWebChromeClient(WebContentJsDialogChromeClient)
			// A null page client leaves the web view's current client in place, while the chrome
			// client is passed through even when null.
			WebContentWebPageClient?.let { webView.setWebViewClient(it) }
		}

		if ((dirtyFlagsLocal and 0x35L) != 0L) {
			// Runs again when either flag or the model changes, and passes the latest values of
			// both.
			scrollView.bindInsetPadding(null, true, WebContentErrorLiveDataLiveValue, WebContentLoadingLiveDataLiveValue)
		}

		if ((dirtyFlagsLocal and 0x38L) != 0L) {
			contentLayout.setData(WebContentToolbarUiModelLiveDataLiveValueValue)
		}

		// The included bindings run on every pass, whatever bits were set.
		ViewDataBinding.executeBindingsOn(contentLayout)
		ViewDataBinding.executeBindingsOn(loadingLayoutBinding)
	}
	companion object {
		private val sIncludes: ViewDataBinding.IncludedLayouts

		init {
			// There are five slots. The root at slot 0 holds the toolbar layout at binding slot 3
			// and the loading layout at slot 4.
			sIncludes = ViewDataBinding.IncludedLayouts(5)
			sIncludes.setIncludes(0, arrayOf<String>("uicommon_component_toolbar", "loading_layout"), intArrayOf(3, 4), intArrayOf(R.layout.uicommon_component_toolbar,
					R.layout.loading_layout))
		}
	}
}
