/*
 * Holds the auto-complete screen's toolbar state and exposes auto-complete results as a flow. On
 * construction it subscribes to the results stream of the primary use case for the lifetime of
 * viewModelScope, casts each emission to ApiResult and stores it in resultState. resultStateFlow
 * skips the initial null, so collectors see only results that have arrived.
 */
package com.lanretix.naviwalkplus.poi.addresslist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.poi.usecase.CoursePair
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressAutoCompleteInputArg
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AddressAutoCompleteViewModel(
    input: AddressAutoCompleteInputArg,
    val autoCompleteUseCase: CoursePair,
) : ViewModel() {

    var job: Job? = null

    val toolbarState: ToolbarUiModel = ToolbarUiModel(
        title = TextValue.raw(input.title),
        navigationType = BackButtonKind.BACK,
    )

    /**
     * Starts as null and stays null until the first result is emitted.
     */
    val resultState = MutableStateFlow<ApiResult<*>?>(null)
    val resultStateFlow = resultState.filterNotNull()

    init {
        // Mirror every auto-complete result into the state flow.
        autoCompleteUseCase.primary().observeAddressResults()
            .onEach { result ->
                resultState.value = result as ApiResult<*>
            }
            .launchIn(viewModelScope)
    }

    interface AssistedFactory : ParameterizedViewModelFactory<AddressAutoCompleteViewModel, AddressAutoCompleteInputArg>

    /**
     * The companion object serves as the factory provider, so creating this view model goes
     * through AssistedFactory with the input argument.
     */
    companion object :
        ViewModelFactoryProvider<AssistedFactory, AddressAutoCompleteInputArg>
}
