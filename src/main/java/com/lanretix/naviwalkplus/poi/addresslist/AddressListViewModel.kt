package com.lanretix.naviwalkplus.poi.addresslist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnalyticsTrackerDelegate
import app.activity.Placeholder
import app.addresslist.AddressListStateCollector
import app.addresslist.AddressListUiModelBuilder
import app.addresslist.FetchAddressListJob
import app.lifecycle.liveDataContext
import app.nav.asUiLiveData
import app.poi.usecase.StatusPair
import app.route.ui.ErrorDialogViewModel
import app.style.TextValue
import app.text.fromResource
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
    analyticsTracker: AnalyticsTrackerDelegate
) : ViewModel(), AnalyticsTracker by analyticsTracker {

    private val _selectedAddressState = MutableStateFlow<Poi?>(null)

    val debouncer = ErrorDialogViewModel()

    private val _searchResultCollector = Placeholder()

    private val _keywordState = MutableStateFlow("")

    private val _headerState = combine(
        _selectedAddressState.filterNotNull(),
        _keywordState,
        AddressListUiModelBuilder(this)
    )

    val isLoading: LiveData<Boolean> = _headerState.map { it.isLoading }.asUiLiveData(liveDataContext())

    val headerText: LiveData<TextValue> =
        _headerState.map { it.headerText }.asUiLiveData(liveDataContext())

    val toolbarState: ToolbarUiModel = ToolbarUiModel(
        title = input.selectedAddress?.name?.let { TextValue.raw(it) }
            ?: TextValue.fromResource(R.string.AddressListTitle),
        navigationType = BackButtonKind.BACK
    )

    private val _eventChannel = MutableSharedFlow<AddressListEvent>()

    val eventFlow = _eventChannel

    init {
        addressSearchUseCase.primary().observe(_searchResultCollector)
            .onEach(AddressListStateCollector(this))
            .launchIn(viewModelScope)

        debouncer.hide()

        viewModelScope.launch(block = FetchAddressListJob(this))
    }

    interface AssistedFactory : ParameterizedViewModelFactory<AddressListViewModel, AddressListInputArg>

    companion object :
        ViewModelFactoryProvider<AssistedFactory, AddressListInputArg>
}
