/*
 * Holds navigation state that screens share as flows: tab navigation requests, web-view close
 * campaigns, tab top-content clear requests, one-off events such as snackbars, bottom tab
 * visibility and edge-to-edge mode. Emissions are launched in viewModelScope, so callers need not
 * suspend. The MutableSharedFlows have no replay, so a value emitted while nobody collects is
 * dropped, whereas the StateFlows keep their latest value for new collectors. initTabs fills
 * tabStates and activeTabs; until it runs, a clear request carries an empty tab set.
 */
package app.navigation.sharedflow

import campaign.CampaignStatus

import androidx.annotation.IdRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.action.DeepLinkAction
import app.resource.ResourceId
import app.snackbar.SnackbarUiModel
import app.navigation.NavTab
import com.lanretix.naviwalkplus.uicommon.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

class NavigationSharedViewModel : ViewModel() {
    internal var deepLinkAction: DeepLinkAction? = null

    var memberUpdate: NavigationEvent? = null

    @IdRes
    var menuId: Int? = null
    /**
     * Latest tab-marker request, wrapped in a holder; being a StateFlow, it hands the last request
     * to every new collector.
     */
    val actionState: MutableStateFlow<ListenerHolder?> = MutableStateFlow(null)
    private val actionEvents = MutableSharedFlow<NavigationTab>()
    /**
     * Marker requests arrive through the state flow, so a late collector still sees the latest
     * one. Other requests arrive through the shared flow and reach only collectors present when
     * they are emitted.
     */
    val navigationActions: Flow<NavigationTab> = merge(actionState.filterNotNull().map { it.listener }, actionEvents)

    fun initTabs() {
        // Marks every NavTab as cleared and active; running it again adds nothing, since
        // activeTabs is a set.
        NavTab.entries.forEach { tab ->
            tabStates[tab] = TabEvent.ClearTabEvent
            activeTabs += tab
        }

        viewModelScope.launch { events.emit(SharedEvent.EmptyEvent) }
    }

    fun navigate(action: NavigationTab) {
        // Set to the driving fragment id for NaviTab requests and reset to null for every other
        // action.
        menuId = (action as? NavigationTab.NaviTab)?.let { R.id.drivingFragment }

        when (action) {
            // A fresh holder per call so the state flow emits even for the same action
            is NavigationTab.TabMarker -> actionState.value = ListenerHolder().also { it.listener = action }

            else ->
                viewModelScope.launch {
                    // Suspends until the current collectors take the value; with no collector it
                    // is dropped.
                    actionEvents.emit(action)
                }
        }
    }

    /**
     * The campaign of each web page closed (WebViewCloseSender); FilteringFlow picks the initial
     * campaign's close from it.
     */
    val webViewCloseEvents: MutableSharedFlow<CampaignStatus> = MutableSharedFlow()

    fun closeWebView(closeType: CampaignStatus) {
        viewModelScope.launch { WebViewCloseSender(this@NavigationSharedViewModel, closeType).send() }
    }

    internal val tabStates = mutableMapOf<NavTab, TabEvent>()

    internal val activeTabs = mutableSetOf<NavTab>()
    val clearTabTopContent: MutableSharedFlow<Set<NavTab>> = MutableSharedFlow()

    sealed interface TabEvent {
        object ClearTabEvent : TabEvent

        data class Id(
            val value: ResourceId,
        ) : TabEvent

    }

    /**
     * Emits Unit whenever a clear request's tab set contains tab; for example, a request for
     * {NAVI} triggers only tabFlow(NAVI).
     */
    fun tabFlow(tab: NavTab): Flow<Unit> = clearTabTopContent.filter { tab in it }.map { }

    /**
     * Asks every active tab to clear its top content; launched so callers need not suspend.
     */
    fun emitClearTabTopContent() {
        // toSet copies activeTabs, so later changes to the mutable set do not alter a value
        // already sent.
        viewModelScope.launch { clearTabTopContent.emit(activeTabs.toSet()) }
    }

    /**
     * シェアイベント
     */
    sealed interface SharedEvent {
        object EmptyEvent : SharedEvent
        data class ShowSnackbar(
            val uiModel: SnackbarUiModel,
        ) : SharedEvent
    }

    private val events = MutableSharedFlow<SharedEvent>()
    val eventFlow = events.asSharedFlow()

    val tabSelected: MutableSharedFlow<NavTab> = MutableSharedFlow()

    /**
     * Starts true, so the bottom tabs count as visible until setBottomTabVisible(false) is called.
     */
    private val bottomTabVisible = MutableStateFlow(true)

    val bottomTabVisibleState: StateFlow<Boolean> = bottomTabVisible

    /**
     * Internal so that the applyEdgeToEdge and clearEdgeToEdge extensions can write it, while
     * other code reads edgeToEdgeState.
     */
    internal val edgeToEdge = MutableStateFlow(true)

    val edgeToEdgeState: StateFlow<Boolean> = edgeToEdge

    fun setBottomTabVisible(visible: Boolean) {
        // Sending the current value again does not notify collectors, because a StateFlow skips
        // values equal to its current one.
        viewModelScope.launch { bottomTabVisible.emit(visible) }
    }

    fun showSnackbar(uiModel: SnackbarUiModel) {
        viewModelScope.launch { events.emit(value = SharedEvent.ShowSnackbar(uiModel)) }
    }
}
