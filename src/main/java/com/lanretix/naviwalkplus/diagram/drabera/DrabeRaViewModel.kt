package com.lanretix.naviwalkplus.diagram.drabera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DrabeRaInputArg
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import diagram.filter.DrabeRa
import flows.asReadOnly
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import loading.LoadingLayout
import app.style.ColorValue
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

/**
 * Holds an editable copy of input.currentFilter, which the fragment updates directly on every
 * toggle.
 */
class DrabeRaViewModel @AssistedInject constructor(
    @Assisted input: DrabeRaInputArg,
) : ViewModel() {
    @com.lanretix.naviwalkplus.diagram.drabera.AssistedFactory
    interface AssistedFactory : ParameterizedViewModelFactory<DrabeRaViewModel, DrabeRaInputArg>

    companion object : ViewModelFactoryProvider<AssistedFactory, DrabeRaInputArg>

    val filterState = MutableStateFlow(input.currentFilter)
    val filterStateFlow = filterState.asReadOnly()

    /**
     * Neither shared flow replays or buffers, so emit suspends until collectors take the value.
     * With no collector, the value is dropped.
     */
    val eventChannel = MutableSharedFlow<Unit>()
    val eventFlow = eventChannel.asReadOnly()

    val resultChannel = MutableSharedFlow<DrabeRa>()
    val resultFlow = resultChannel.asReadOnly()

    init {
        // 読み込み状態の初期値（保持はされない）
        val initialStatus = LoadingLayout.Status.Idle
        ColorValue.Resource(android.R.color.transparent)
        MutableLiveData(initialStatus)
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }
}
