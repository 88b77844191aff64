/*
 * Holds the rainfall map screen's state and one-shot events. Each public method launches a small
 * helper class in viewModelScope. The helpers write the internal StateFlows and SharedFlows, and
 * the screen reads them through the read-only SharedFlows and LiveData exposed here. Both labels
 * start empty and reach the LiveData only after a helper sets them, so onViewCreated must run
 * before anything is shown.
 */
package app.map.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clock2.DateTimeProvider
import app.route.ui.ErrorDialogUiModel
import viewmodel.uiScope
import app.map.presenter.FlagPair
import app.map3.RainfallLevel
import app.nav.asUiLiveData
import app.style.TextValue
import com.lanretix.naviwalkplus.map.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.time.LocalDateTime

class MapRainfallViewModel(
    val dateProvider: DateTimeProvider,
    val mapRainfallUseCase: FlagPair
) : ViewModel() {

    companion object {}
    /**
     * There is no replay: an error dialog emitted while nothing collects is lost, and a late
     * collector sees none of the earlier ones.
     */
    private val uiEvents = MutableSharedFlow<ErrorDialogUiModel>()
    val uiModelState: SharedFlow<ErrorDialogUiModel> = uiEvents.asSharedFlow()
    internal val _dialogActionSharedFlow = MutableSharedFlow<Unit>()
    val dialogActionSharedFlow: SharedFlow<Unit> = _dialogActionSharedFlow.asSharedFlow()
    internal val _clickBackSharedFlow = MutableSharedFlow<Unit>()
    val clickBackSharedFlow: SharedFlow<Unit> = _clickBackSharedFlow.asSharedFlow()

    // state
    internal var baseTime: LocalDateTime =
        dateProvider.now().let { it.minusMinutes(it.minute % 10L) }
    internal val _timeLabelState = MutableStateFlow<TextValue?>(null)
    /**
     * filterNotNull hides the initial null, so observers get nothing until a label is set.
     */
    val timeLabel: LiveData<TextValue> = _timeLabelState.filterNotNull().asUiLiveData(uiScope())
    internal val _rainfallModeState = MutableStateFlow<TextValue?>(null)
    val rainfallMode: LiveData<TextValue> = _rainfallModeState.filterNotNull().asUiLiveData(uiScope())

    init {
        // Every value from the first controller's rainfall state shows an error dialog. Cancel or
        // button click then emits on dialogActionSharedFlow.
        mapRainfallUseCase.first.getRainfallState().distinctUntilChanged()
            .onEach {
                val uiModel = ErrorDialogUiModel(
                    message = TextValue.fromResource(R.string.rainfall_error),
                    cancelOrButtonClickAction = {
                        viewModelScope.launch {
                            MapRainfallDialogActionCoroutine(this@MapRainfallViewModel).run()
                        }
                    }
                )
                uiEvents.emit(uiModel)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Each method starts its helper in viewModelScope, so the work stops when the view model is
     * cleared.
     */
    fun onClickBackButton() {
        viewModelScope.launch {
            MapRainfallBackButtonCoroutine(this@MapRainfallViewModel).run()
        }
    }

    fun onViewCreated() {
        viewModelScope.launch {
            MapRainfallViewCreatedCoroutine(this@MapRainfallViewModel).run()
        }
    }

    fun changeRainfallTime(time: RainfallLevel) {
        viewModelScope.launch {
            MapRainfallChangeTimeCoroutine(this@MapRainfallViewModel, time).run()
        }
    }
}
