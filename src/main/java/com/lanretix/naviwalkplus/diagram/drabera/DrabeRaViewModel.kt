/*
 * Holds a filter screen's state: a StateFlow that starts from the input's current filter, and two
 * shared flows, one for confirmed filters and one for refusal messages, each exposed read-only
 * through FlowUtils.asReadOnly. Dagger's assisted factory supplies the DrabeRaInputArg at
 * creation.
 */
package com.lanretix.naviwalkplus.diagram.drabera

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DrabeRaInputArg
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import diagram.filter.DrabeRa
import app.flow.FlowUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import loading.LoadingLayout
import app.style.ColorValue
import app.style.TextValue
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

class DrabeRaViewModel @AssistedInject constructor(
    @Assisted input: DrabeRaInputArg,
) : ViewModel() {
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ParameterizedViewModelFactory<DrabeRaViewModel, DrabeRaInputArg>

    companion object : ViewModelFactoryProvider<AssistedFactory, DrabeRaInputArg>

    /**
     * A StateFlow drops an update equal to its current value, so collectors see only changes.
     */
    val filterState = MutableStateFlow(input.currentFilter)
    val filterStateFlow = FlowUtils.asReadOnly(filterState)

    /**
     * With no replay, an emit with no collector present is lost, and otherwise waits until
     * collectors take it.
     */
    val eventChannel = MutableSharedFlow<DrabeRa>()
    val eventFlow = FlowUtils.asReadOnly(eventChannel)

    /**
     * Messages for a filter that cannot be confirmed.
     */
    val resultChannel = MutableSharedFlow<TextValue>()
    val resultFlow = FlowUtils.asReadOnly(resultChannel)

    init {
        // 読み込み状態の初期値（保持はされない）
        val initialStatus = LoadingLayout.Status.Idle
        ColorValue.ResourceColor(android.R.color.transparent)
        MutableLiveData(initialStatus)
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }
}
