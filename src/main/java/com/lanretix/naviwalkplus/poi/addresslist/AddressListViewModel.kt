/*
 * Holds the address list screen's state. A selected address response and a filter keyword are
 * combined into a UI model by AddressListUiModelBuilder, and isLoading and headerText are LiveData
 * projections of that model. On construction it routes search results through
 * AddressListStateCollector, hides the debouncer and launches FetchAddressListJob. Analytics calls
 * are delegated to the injected tracker.
 */
package com.lanretix.naviwalkplus.poi.addresslist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import app.activity.Placeholder
import app.addresslist.AddressListStateCollector
import app.addresslist.AddressListUiModelBuilder
import app.addresslist.FetchAddressListJob
import app.addresslist.InsertPoiHistoryJob
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressListResponse
import coroutine.liveDataContext
import app.route.ui.ErrorDialogUiModel
import app.nav.asUiLiveData
import app.poi.usecase.StatusPair
import app.route.ui.ErrorDialogViewModel
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import app.usecase.StateSource
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressListInputArg
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.lanretix.naviwalkplus.poi.R

class AddressListViewModel(
    val input: AddressListInputArg,
    val addressSearchUseCase: StatusPair,
    val poiSearchHistoryUseCase: StateSource,
    analyticsTracker: AnalyticsTracker
) : ViewModel(), AnimationEventListener by analyticsTracker {

    /**
     * Null until a response is set, and combinedState emits nothing before then because of
     * filterNotNull.
     */
    val selectedAddressState = MutableStateFlow<AddressListResponse?>(null)

    val debouncer = ErrorDialogViewModel()

    val searchResultCollector = Placeholder()

    val keywordState = MutableStateFlow("")

    /**
     * Re-emits whenever either the response or the keyword changes, rebuilding the whole UI model
     * each time; the builder also receives this view model.
     */
    val combinedState = combine(
        selectedAddressState.filterNotNull(),
        keywordState
    ) { response, filterText -> AddressListUiModelBuilder(response, filterText, this).build() }

    /**
     * The combined flow is cold, so each LiveData collects its own copy and the builder runs once
     * per LiveData for each change.
     */
    val isLoading: LiveData<Boolean> = combinedState.map { it.showFilterSearchView }.asUiLiveData(liveDataContext())

    val headerText: LiveData<TextValue?> =
        combinedState.map { it.queryHint }.asUiLiveData(liveDataContext())

    /**
     * Uses the selected address name as the title when input has one, otherwise the
     * AddressListTitle string resource.
     */
    val toolbarState: ToolbarUiModel = ToolbarUiModel(
        title = input.selectedAddress?.name?.let { TextValue.raw(it) }
            ?: TextValue.resource(R.string.AddressListTitle),
        navigationType = BackButtonKind.BACK
    )

    /**
     * With no replay or buffer, events emitted while nobody collects are dropped, and emit
     * suspends until every current collector has received the event.
     */
    val eventChannel = MutableSharedFlow<ErrorDialogUiModel>()

    /**
     * Exposes the same mutable instance, not a read-only view.
     */
    val eventFlow = eventChannel

    init {
        // Each search result is passed to a single AddressListStateCollector created here, for as
        // long as viewModelScope is active.
        addressSearchUseCase.primary().observeAddressListSearchResult(searchResultCollector)
            .onEach(AddressListStateCollector(this)::collect)
            .launchIn(viewModelScope)

        debouncer.hide()

        viewModelScope.launch { FetchAddressListJob(this@AddressListViewModel).fetch() }
    }

    /**
     * Launches without waiting, and the insert is cancelled if the view model is cleared first.
     */
    fun insertPoiHistory(poi: Poi.Other) {
        viewModelScope.launch { InsertPoiHistoryJob(this@AddressListViewModel, poi).insert() }
    }

    interface AssistedFactory : ParameterizedViewModelFactory<AddressListViewModel, AddressListInputArg>

    companion object :
        ViewModelFactoryProvider<AssistedFactory, AddressListInputArg>
}
