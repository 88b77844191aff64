/*
 * Data binding for the POI result screen. It casts the views that mapBindings finds into the base
 * class, records what needs rebinding as bits in mDirtyFlags, and applies those changes in
 * executeBindings. setResult and the onChange handlers only set bits and request a rebind.
 * executeBindings takes a copy of the mask, clears it under the lock, re-registers observers on
 * the view model's LiveData and StateFlow, then pushes heights, tint, visibility and nested view
 * models into the views and into the two included bindings. Clicks on button and fab come back
 * through onSelected with the id each PositionClickListener was built with.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewDataBindingKtx
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.mapui.widget.compass.CompassView
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import app.adapters.bindDrawableValue
import app.adapters.bindInsetMargins
import app.adapters.PagePreviewBindings
import app.adapters.setGoneUnless
import app.currentlocation.EventChannelHolder
import app.databinding2.DetailViewBinding
import app.poi.detail.onClickBackButton
import app.poi.detail.onClickListButton
import app.route.ui.ErrorDialogViewModel
import app.style.TextValue
import app.ui.binding2.PageHolder
import app.ui.image.DrawableValue.ResourceWithTint
import app.ui.listener2.PositionClickListener
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The objs indexes follow the tag slots filled by mapBindings: 0 is the root container, 1 to 4 are
 * plain views, and 5 and 6 are the two includes declared in sIncludes.
 */
class PoiResultFragmentBinding private constructor(
    component: DataBindingComponent?,
    view: View,
    objs: Array<Any?>,
) :
    BaseRequestParamBuilder(
        component,
        view,
        objs[3] as MaterialButton,
        objs[1] as CompassView,
        objs[2] as ExtendedFloatingActionButton,
        objs[6] as DetailViewBinding,
        objs[5] as PageHolder,
        objs[0] as ConstraintLayout,
        objs[4] as ViewPager2
    ), PositionClickListener.Callback {
    /**
     * Bits used: 0x1 min height, 0x2 expanded height, 0x4 loading layout holder, 0x8 refreshing
     * flow, 0x10 overlay holder, 0x20 collapsed height, 0x40 result variable, 0x80 full rebind.
     * Every read and write of the mask is guarded by synchronized(this).
     */
    private var mDirtyFlags: Long = -1
    private val mCallback2: PositionClickListener
    private val mCallback3: PositionClickListener

    /**
     * mapBindings scans the layout for 8 tagged slots, using sIncludes for the included layouts
     * and sViewsWithIds for views found by id.
     */
    constructor(view: View, bindingComponent: DataBindingComponent?) :
            this(
                bindingComponent,
                view,
                mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds)
            )

    /**
     * Clears the binding tags on the bound views, then registers both includes as contained
     * bindings so that they are tracked together with this binding.
     */
    init {
        button.setTag(null as Any?)
        compass.setTag(null as Any?)
        fab.setTag(null as Any?)
        setContainedBinding(loadingLayout as ViewDataBinding?)
        setContainedBinding(overlay as ViewDataBinding?)
        container.setTag(null as Any?)
        pager.setTag(null as Any?)
        setRootTag(view)
        // mCallback2 carries id 2 and is set on button; mCallback3 carries id 1 and is set on fab.
        // These ids pick the branch taken in onSelected.
        mCallback2 = PositionClickListener(this, 2)
        mCallback3 = PositionClickListener(this, 1)
        // This runs after both callbacks are assigned, because the 0x80 pass in executeBindings
        // installs them on the views.
        invalidateAll()
    }

    /**
     * Returns true if this binding's own mask is non-zero or if either include still has pending
     * work; only the own mask is read under the lock.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (overlay.hasPendingBindings()) {
            return true
        }
        return if (loadingLayout.hasPendingBindings()) {
            true
        } else false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigning 128 replaces the whole mask. The 0x80 bit falls inside every group mask in
            // executeBindings, so the next pass re-reads everything.
            mDirtyFlags = 128
        }
        overlay.invalidateAll()
        loadingLayout.invalidateAll()
        requestRebind()
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration or
     * updateStateFlowRegistration. Each slot maps to the flag bit 1 shl localFieldId; for example,
     * slot 3 (the refreshing flow) maps to 0x8.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeResultMinHeightLiveData(`object` as LiveData<Float?>?, fieldId)
            1 -> return onChangeResultExpandedHeightLiveData(`object` as LiveData<Float?>?, fieldId)
            2 -> return onChangeLoadingLayoutStateHolder(`object` as DetailViewBinding?, fieldId)
            3 -> return onChangeResultIsRefreshingFlow(`object` as StateFlow<*>?, fieldId)
            4 -> return onChangeOverlayStateHolder(`object` as PageHolder?, fieldId)
            5 -> return onChangeResultCollapsedHeightLiveData(`object` as LiveData<Float?>?, fieldId)
        }
        return false
    }

    /**
     * Each handler of this kind marks its bit only for fieldId 0, which is a change to the
     * observed object as a whole. Any other fieldId returns false, so nothing is marked and no
     * rebind follows.
     */
    private fun onChangeResultMinHeightLiveData(
        resultMinHeightLiveData: LiveData<Float?>?,
        fieldId: Int,
    ): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    private fun onChangeResultExpandedHeightLiveData(
        resultExpandedHeightLiveData: LiveData<Float?>?,
        fieldId: Int,
    ): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    private fun onChangeLoadingLayoutStateHolder(
        loadingLayoutStateHolder: DetailViewBinding?,
        fieldId: Int,
    ): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }

    private fun onChangeResultIsRefreshingFlow(resultIsRefreshingFlow: StateFlow<*>?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        return true
    }

    private fun onChangeOverlayStateHolder(overlayStateHolder: PageHolder?, fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        return true
    }

    private fun onChangeResultCollapsedHeightLiveData(
        resultCollapsedHeightLiveData: LiveData<Float?>?,
        fieldId: Int,
    ): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        return true
    }

    /**
     * Both includes get the same owner, so that their LiveData observers follow the same lifecycle
     * as this binding's.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        overlay.setLifecycleOwner(lifecycleOwner)
        loadingLayout.lifecycleOwner = lifecycleOwner
    }

    /**
     * Only variable id 26 (result) belongs to this layout. Any other id returns false, which tells
     * the caller the variable was not applied.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        if (26 == variableId) {
            setResult(variable as PoiResultContainerViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * Bit 0x40 is part of every group mask in executeBindings, so a new result makes all of its
     * values be read again on the next pass.
     */
    override fun setResult(result: PoiResultContainerViewModel?) {
        this.result = result
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 64
        }
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    override fun executeBindings() {
        var resultExpandedHeight = 0f
        var resultFabTint: ResourceWithTint? = null
        var loadingLayoutViewModelState: EventChannelHolder? = null
        var pagePreviewViewModelPagePreviewState: ErrorDialogViewModel? = null
        var resultIsRefreshing: Boolean = false
        var resultMinHeight: Float = 0f
        var resultCollapsedHeight: Float = 0f
        var dirtyFlags: Long
        // The mask is copied and then cleared, so a change that arrives while binding runs sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val result = this.result
        // Each group mask is its own bit or'd with 0x40 and 0x80; for example, 0xc1 is 0x80 + 0x40
        // + 0x1. 0xe2 covers both 0x2 and 0x20, so a change to either height re-reads both. Bits
        // 0x4 and 0x10 are in no group.
        if (dirtyFlags and 0xeb != 0L) {
            if (dirtyFlags and 0xc1 != 0L) { //0xc1
                val resultMinHeightLiveData = if (result != null) result.minHeightLiveData else null
                // The registration moves slot 0's observer to the new LiveData, or removes it when
                // the value is null. safeUnbox turns a missing value into 0f, which gives a bottom
                // margin of 0.
                updateLiveDataRegistration(0, resultMinHeightLiveData)
                resultMinHeight = safeUnbox(if (resultMinHeightLiveData != null) resultMinHeightLiveData.value else null)
            }
            if (dirtyFlags and 0xe2 != 0L) { //0xe2
                val resultExpandedHeightLiveData = if (result != null) result.expandedHeightLiveData else null
                val resultCollapsedHeightLiveData = if (result != null) result.collapsedHeightLiveData else null
                updateLiveDataRegistration(1, resultExpandedHeightLiveData)
                updateLiveDataRegistration(5, resultCollapsedHeightLiveData)
                resultExpandedHeight = safeUnbox(if (resultExpandedHeightLiveData != null) resultExpandedHeightLiveData.value else null)
                resultCollapsedHeight = safeUnbox(if (resultCollapsedHeightLiveData != null) resultCollapsedHeightLiveData.value else null)
            }
            // These three values are read only from a non-null result; otherwise null is passed to
            // fab, loadingLayout and overlay.
            if (dirtyFlags and 0xc0 != 0L) { //0xc0
                if (result != null) {
                    resultFabTint = result.poiItemSettings
                    loadingLayoutViewModelState = result.stateHolder
                    pagePreviewViewModelPagePreviewState = result.mapCameraState
                }
            }
            if (dirtyFlags and 0xc8 != 0L) { //0xc8
                val resultIsRefreshingFlow = if (result != null) result.isRefreshingFlow else null
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, resultIsRefreshingFlow)
                // A null flow or a null value unboxes to false, and that is what setGoneUnless
                // receives.
                resultIsRefreshing = safeUnbox(if (resultIsRefreshingFlow != null) resultIsRefreshingFlow.value else null)
            }
        }
        // Runs only on a full invalidation, so the listeners and the compass insets are set once
        // and are not set again when only result changes.
        if (dirtyFlags and 0x80 != 0L) { //0x80
            button.setOnClickListener(mCallback2)
            compass.bindInsetMargins(true, null as Boolean?, null as Boolean?)
            fab.setOnClickListener(mCallback3)
        }
        if (dirtyFlags and 0xc0 != 0L) { //0xc0
            fab.bindDrawableValue(resultFabTint)
            // loadingLayout receives mapCameraState and overlay receives stateHolder.
            loadingLayout.setViewModel(pagePreviewViewModelPagePreviewState)
            overlay.setViewModel(loadingLayoutViewModelState)
        }
        if (dirtyFlags and 0xc8 != 0L) { //0xc8
            fab.setGoneUnless(resultIsRefreshing)
        }
        if (dirtyFlags and 0xc1 != 0L) { //0xc1
            val pagePreviewViewModelBackgroundLayoutParams = pager.layoutParams
            (if (pagePreviewViewModelBackgroundLayoutParams is ViewGroup.MarginLayoutParams) pagePreviewViewModelBackgroundLayoutParams else null)?.let {
                it.setMargins(it.leftMargin, it.topMargin, it.rightMargin, resultMinHeight.toInt())
            }
        }
        if (dirtyFlags and 0xe2 != 0L) { //0xe2
            PagePreviewBindings.run { pager.bindPagePreview(resultExpandedHeight, resultCollapsedHeight) }
        }
        // Both included bindings are run at the end of every pass, whatever bits were set.
        ViewDataBinding.executeBindingsOn(overlay as ViewDataBinding?)
        ViewDataBinding.executeBindingsOn(loadingLayout as ViewDataBinding?)
    }

    /**
     * sourceId 1 comes from fab (mCallback3) and 2 comes from button (mCallback2).
     */
    override fun onSelected(sourceId: Int) {
        var result: PoiResultContainerViewModel?
        when (sourceId) {
            // Acts only when result is present, poiListState holds a Pair, and its first element
            // is a non-null list; the second element may be null. The title comes from a FreeWord
            // query or a Category name. CurrentLocation, Location and SinglePoi return without
            // acting, and any other subtype throws NoWhenBranchMatchedException.
            1 -> {
                result = this.result
                if (result != null) {
                    val poiListState = result.poiListState
                    val value = poiListState.value as Pair<*, *>?
                    if (value != null) {
                        val pois = value.first as List<Poi>?
                        if (pois != null) {
                            val location = (poiListState.value as Pair<*, *>?)?.second as PoiSearchLocation?
                            val res = result.poiResultParameter
                            val title: TextValue
                            if (res is PoiResultParameter.FreeWord) {
                                title = TextValue.raw(res.query)
                            } else {
                                if (res is PoiResultParameter.Category) {
                                    title = TextValue.raw(res.categoryItem.name)
                                } else if (res !is PoiResultParameter.CurrentLocation && res !is PoiResultParameter.Location) {
                                    if (res !is PoiResultParameter.SinglePoi) {
                                        throw NoWhenBranchMatchedException()
                                    }
                                    return
                                } else {
                                    return
                                }
                            }
                            // This is launched in the view model's scope, so it does not block the
                            // click. The analytics event below is sent right away and is sent only
                            // on this path.
                            result.viewModelScope.launch {
                                result.onClickListButton(title as TextValue.RawText, pois, location)
                            }
                            result.onResult(AnalyticsEvent.Tap(AnalyticsScreen.POI_SEARCH_RESULT, AnalyticsAction.DISPLAY_AT_LIST, emptyMap()))
                        }
                    }
                }
            }
            2 -> {
                result = this.result
                // A null result makes the back click do nothing.
                result?.let {
                    it.viewModelScope.launch { it.onClickBackButton() }
                }
            }
        }
    }

    companion object {
        /**
         * Sized to the same 8 slots as mapBindings. The includes sit under root slot 0 at slots 5
         * and 6, with their layout resource ids.
         */
        private val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(8)

        private val sViewsWithIds: SparseIntArray
        init {
            sIncludes.setIncludes(
                0,
                arrayOf("mapui_setting_button", "loading_layout"),
                intArrayOf(5, 6),
                intArrayOf(2131492995, 2131492978)
            )
            sViewsWithIds = SparseIntArray()
            // Registers one more view, by resource id, at slot 7.
            sViewsWithIds.put(2131296537, 7)
        }
    }
}
