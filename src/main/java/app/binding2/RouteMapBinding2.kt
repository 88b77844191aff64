/*
 * Binds the route map screen's pager, card, map image, two buttons and three included layouts
 * (toolbar, page holder, loading) to a RouteMapViewModel. Construction maps 12 views, registers
 * the included bindings, and creates three PositionClickListeners whose ids 1 to 3 come back
 * through accept() as card, navigation and voice-guidance clicks. Dirty bits then drive
 * executeBindings: 0x10 is the one-time setup from invalidateAll, 0x08 a new view model, and 0x01
 * a uiState LiveData change. Every pass also runs the included bindings, and invalidation, pending
 * checks and lifecycle owners are passed on to them.
 */
package app.binding2

import app.adapters.PagePreviewBindings.bindPagePreview
import app.adapters.bindDrawableValue
import app.adapters.bindImage
import app.adapters.bindInsetMargins
import app.adapters.bindText
import app.adapters.setGoneUnless
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.picker.PositionClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.route.routemap.NavigationButtonClickJob
import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel
import app.databinding2.DetailViewBinding
import app.databinding2.ToolbarBinding
import app.style.ColorValue
import app.ui.image.DrawableValue
import kotlinx.coroutines.launch
import app.navigation2.DeepLink
import app.route.ui.ErrorDialogViewModel
import navigation.WalkNavigationState
import app.ui.binding2.PageHolder
import app.style.TextValue
import transport.RouteRequestBase

class RouteMapBinding2 private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>) :
    RouteMapBinding(
        bindingComponent,
        root,
        bindings[1] as ViewPager2?,
        bindings[7] as PageHolder?,
        bindings[2] as MaterialCardView?,
        bindings[4] as MaterialButton?,
        bindings[6] as ToolbarBinding?,
        bindings[5] as MaterialButton?),
    PositionClickListener.PositionCallback {

    constructor(root: View, bindingComponent: DataBindingComponent?) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds))

    @JvmField
    var mDirtyFlags: Long = -1L

    @JvmField
    val loadingLayout: DetailViewBinding

    @JvmField
    val mapImage: ImageView

    @JvmField
    val mCallback7: PositionClickListener

    @JvmField
    val mCallback8: PositionClickListener

    @JvmField
    val mCallback6: PositionClickListener

    /**
     * Indices in bindings follow the layout mapping: 1 is the pager, 2 the card, 3 the map image,
     * 4 and 5 the two buttons, and 6 to 8 the included layouts. Setting each tag to null clears
     * the tag used to find the view during mapping once the view is held in a field.
     */
    init {
        pager.tag = null
        setContainedBinding(pageHolder)
        (bindings[0] as ConstraintLayout).tag = null
        loadingLayout = bindings[8] as DetailViewBinding
        setContainedBinding(loadingLayout)
        mapImage = bindings[3] as ImageView
        mapImage.tag = null
        cardView.tag = null
        firstButton.tag = null
        setContainedBinding(toolbarView)
        secondButton.tag = null
        setRootTag(root)
        // listeners
        mCallback7 = PositionClickListener(this, 2)
        mCallback8 = PositionClickListener(this, 3)
        mCallback6 = PositionClickListener(this, 1)
        // Starting with a full invalidation gives the first executeBindings the 0x10 bit, which
        // attaches the click listeners and margins.
        invalidateAll()
    }

    /**
     * Clicks do nothing while routeMap is null; each branch acts on the view model and then logs a
     * tap for the ROUTE_MAP screen.
     */
    override fun accept(flag: Int) {
        val viewModel = this.routeMap
        when (flag) {
            1 -> {
                val routeMapViewModel: RouteMapViewModel? = viewModel
                if (routeMapViewModel != null) {
                    // The deep link is built from the base request of the search that opened this
                    // screen, and then sent as an OpenLink event.
                    val link = DeepLink.RouteSearch(routeMapViewModel.inputArg.searchRequestable.baseRequest)
                    routeMapViewModel.sendEvent(RouteMapViewModel.UiEvent.OpenLink(link))
                    routeMapViewModel.logEvent(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_MAP, AnalyticsAction.LAUNCH_AU_CAR, emptyMap()))
                }
            }
            2 -> {
                val routeMapViewModel: RouteMapViewModel? = viewModel
                if (routeMapViewModel != null) {
                    val context = root.context
                    // The branches match the first button's label from executeBindings: ordinals 0
                    // and 3 show the start text and launch NavigationButtonClickJob in the view
                    // model's scope, 1 shows the stop text and pauses, and 2 shows the restart
                    // text and resumes.
                    when (routeMapViewModel.uiStateFlow.value.walkNavigationState.ordinal) {
                        0, 3 -> routeMapViewModel.viewModelScope.launch { NavigationButtonClickJob(context, routeMapViewModel).execute() }
                        1 -> {
                            routeMapViewModel.pauseNavigation()
                            routeMapViewModel.logEvent(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_MAP, AnalyticsAction.PAUSE_NAVI, emptyMap()))
                        }
                        2 -> {
                            routeMapViewModel.resumeNavigation()
                            routeMapViewModel.logEvent(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_MAP, AnalyticsAction.RESUME_NAVI, emptyMap()))
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            3 -> {
                val routeMapViewModel: RouteMapViewModel? = viewModel
                if (routeMapViewModel != null) {
                    val stateFlow = routeMapViewModel.uiStateFlow
                    // The new setting is the inverse of the current one. It goes both to
                    // setVoiceEnabled and into a copy of the state written back to uiStateFlow,
                    // and the logged action names the new value, for example TO_ON when guidance
                    // was off.
                    val voiceGuidanceFlag = stateFlow.value.voiceGuidance
                    routeMapViewModel.setVoiceEnabled(!voiceGuidanceFlag)
                    stateFlow.value = stateFlow.value.copy(voiceGuidance = !voiceGuidanceFlag)
                    routeMapViewModel.logEvent(AnalyticsEvent.Tap(AnalyticsScreen.ROUTE_MAP, if (!voiceGuidanceFlag) AnalyticsAction.NAVI_VOICE_GUIDANCE_TO_ON else AnalyticsAction.NAVI_VOICE_GUIDANCE_TO_OFF, emptyMap()))
                }
            }
        }
    }

    /**
     * Bit 8 sits in both the 0x19 and 0x18 masks, so a new view model refreshes both the
     * state-driven views and the card, pager, image and included view models.
     */
    override fun setRouteMap(viewModel: RouteMapViewModel?) {
        this.routeMap = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(26)
        super.requestRebind()
    }

    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val routeMapViewModel = this.routeMap
        // Mask 0x19 covers bits 1, 8 and 16. For example, a uiState change alone sets flags to 1,
        // so this block runs but the 0x18 parts are skipped, and only the two buttons are updated.
        val stateDirty = 0x19L and dirtyFlags
        var resourceWithTint: DrawableValue.ResourceWithTint? = null
        var area = false
        var flag1 = false
        var text: TextValue? = null
        var settingButton: Any? = null
        var loading: ErrorDialogViewModel? = null
        var image: String? = null
        var error: DrawableValue? = null
        var cardRes = false
        var flag2 = false

        if (stateDirty != 0L) {
            val uiState = routeMapViewModel?.uiState
            updateLiveDataRegistration(0, uiState)
            val state = uiState?.value
            // With no state, the defaults stay: flag1 and area are false, so both buttons are
            // hidden, and the text and icon are null.
            if (state != null) {
                if (state.voiceGuidance) {
                    val colorValue = ColorValue.ResourceColor(R.color.paletteNavy)
                    resourceWithTint = DrawableValue.ResourceWithTint(R.drawable.navi_voice_guidance_on, colorValue)
                } else {
                    val colorValue = ColorValue.ResourceColor(R.color.paletteRegular35)
                    resourceWithTint = DrawableValue.ResourceWithTint(R.drawable.navi_voice_guidance_off, colorValue)
                }
                // The voice button is shown only for a walking route while navigation is in
                // progress.
                area = state.routeBaseRequest == RouteRequestBase.WALK && state.walkNavigationState == WalkNavigationState.DURING_NAVIGATION
                flag1 = state.shouldShowToolbar
                text = when (state.walkNavigationState.ordinal) {
                    0 -> TextValue.ResourceText(R.string.nwp_route_map_navigation_start)
                    1 -> TextValue.ResourceText(R.string.nwp_route_map_navigation_stop)
                    2 -> TextValue.ResourceText(R.string.nwp_route_map_navigation_restart)
                    3 -> TextValue.ResourceText(R.string.nwp_route_map_navigation_start)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            if (dirtyFlags and 0x18L != 0L) {
                val imageBanner = routeMapViewModel?.imageBanner
                settingButton = routeMapViewModel?.uiActionDelegate
                val cardType = routeMapViewModel?.cardRes
                loading = routeMapViewModel?.loading
                image = imageBanner?.url
                error = imageBanner?.errorDrawableValue
                // Only one of the card and the pager can be visible: OTHER_APP shows the card,
                // GUIDE_POINT shows the pager, and any other value or a null view model hides
                // both.
                cardRes = cardType == RouteMapViewModel.CardRes.OTHER_APP
                flag2 = cardType == RouteMapViewModel.CardRes.GUIDE_POINT
            }
        }

        if (dirtyFlags and 0x18L != 0L) {
            pager.setGoneUnless(flag2)
            pageHolder.setViewModel(settingButton)
            loadingLayout.setViewModel(loading)
            mapImage.bindImage(image, null, error, false, false)
            cardView.setGoneUnless(cardRes)
        }
        // Setup that depends on no view model value, such as pager page margins, inset margins and
        // click listeners, runs only on the 0x10 pass from invalidateAll.
        if (dirtyFlags and 0x10L != 0L) {
            pager.bindPagePreview(pager.resources.getDimension(R.dimen.card_preview_margin), pager.resources.getDimension(R.dimen.card_page_margin))
            pager.bindInsetMargins(null, true, null)
            this.cardView.setOnClickListener(this.mCallback6)
            cardView.bindInsetMargins(null, true, null)
            this.firstButton.setOnClickListener(this.mCallback7)
            this.secondButton.setOnClickListener(this.mCallback8)
        }

        if (stateDirty != 0L) {
            firstButton.setGoneUnless(flag1)
            firstButton.bindText(text)
            secondButton.bindDrawableValue(resourceWithTint)
            secondButton.setGoneUnless(area)
        }
        // The included bindings are run on every pass, whatever the dirty bits, so their own
        // pending changes are applied together with this layout.
        ViewDataBinding.executeBindingsOn(toolbarView)
        ViewDataBinding.executeBindingsOn(pageHolder)
        ViewDataBinding.executeBindingsOn(loadingLayout)
    }

    /**
     * There are pending bindings if this binding has any dirty bit set or any of the three
     * included bindings has pending work.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (toolbarView.hasPendingBindings()) {
            return true
        }
        if (pageHolder.hasPendingBindings()) {
            return true
        }
        return if (loadingLayout.hasPendingBindings()) {
            true
        } else false
    }

    /**
     * Setting flags to 0x10 replaces any pending bits with the full-setup bit, and the included
     * bindings are invalidated as well so they also rebind completely.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        toolbarView.invalidateAll()
        pageHolder.invalidateAll()
        loadingLayout.invalidateAll()
        requestRebind()
    }

    /**
     * Slot 0 is the uiState LiveData registered in executeBindings, and its field 0 adds bit 1,
     * which falls in the 0x19 mask. Slots 1 and 2 add bits 2 and 4, and each call returns true
     * only when it set a bit.
     */
    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 1L
                    }
                    return true
                }
                return false
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 2L
                    }
                    return true
                }
                return false
            }
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 4L
                    }
                    return true
                }
                return false
            }
            else -> return false
        }
    }

    /**
     * The owner is passed on to the included bindings so that LiveData they observe follows the
     * same lifecycle as this one.
     */
    override fun setLifecycleOwner(manager: LifecycleOwner?) {
        super.setLifecycleOwner(manager)
        toolbarView.lifecycleOwner = manager
        pageHolder.lifecycleOwner = manager
        loadingLayout.setLifecycleOwner(manager)
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Variable id 26 is the same id setRouteMap passes to notifyPropertyChanged; any other id
        // returns false without any change.
        return if (26 == variableId) {
            setRouteMap(variable as RouteMapViewModel?)
            true
        } else false
    }

    companion object {

        private val sIncludes = ViewDataBinding.IncludedLayouts(12).apply {
            // The root at index 0 includes the toolbar, setting button and loading layouts at
            // indices 6, 7 and 8, which the constructor casts to toolbarView, pageHolder and
            // loadingLayout.
            setIncludes(0, arrayOf("uicommon_component_toolbar", "mapui_setting_button", "loading_layout"), intArrayOf(6, 7, 8), intArrayOf(R.layout.uicommon_component_toolbar, R.layout.mapui_setting_button, R.layout.loading_layout))
        }

        // Binding indexes of views that have an id but no binding expression
        @JvmField
        val sViewsWithIds: SparseIntArray? = SparseIntArray().apply {
            // These indices, 9 to 11, complete the 12 slots that mapBindings fills, even though no
            // field in this binding reads them.
            put(R.id.appbar, 9)
            put(R.id.compass_widget, 10)
            put(R.id.location_widget, 11)
        }
    }
}
