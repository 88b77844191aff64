/*
 * Holds the weather screen's state. It either takes a ready WeatherUiModel from the input argument
 * or fetches one for a coordinate through the use case's primary source. Results from that source
 * are observed for the view model's lifetime. A success replaces uiState, which feeds both weather
 * and the toolbar model in dialogState. An error is sent as a one-shot dialog event, and the
 * dialog's button then emits a retry event. The companion provides the factory that passes the use
 * case and the input argument to the constructor.
 */
package com.lanretix.naviwalkplus.poi.aroundweather

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import com.lanretix.naviwalkplus.poi.R
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundWeatherInputArg
import com.lanretix.naviwalkplus.uicommon.uimodel.WeatherUiModel
import app.route.ui.ErrorDialogUiModel
import app.route.ui.ErrorDialogViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.nav.asUiLiveData
import viewmodel.liveDataScope
import app.style.TextValue
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarUiModel
import app.poi.usecase.AroundWeatherPair
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider

class AroundWeatherViewModel(
    val useCase: AroundWeatherPair,
    inputArg: AroundWeatherInputArg
) : ViewModel() {

    /**
     * ローディング表示
     */
    val loadingState = ErrorDialogViewModel()

    /**
     * 画面に表示する内容
     */
    private val uiState = MutableStateFlow<WeatherUiModel?>(null)
    /**
     * Nulls are filtered out, so observers receive nothing until the first model is set.
     */
    val weather: LiveData<WeatherUiModel> = uiState.filterNotNull().asUiLiveData(liveDataScope())

    /**
     * ダイアログ表示イベント
     */
    private val dialogChannel = MutableSharedFlow<ErrorDialogUiModel>()
    /**
     * With no replay, a dialog emitted while nobody is collecting is dropped.
     */
    val dialogEvents: SharedFlow<ErrorDialogUiModel> = dialogChannel.asSharedFlow()

    /**
     * ダイアログのリトライイベント
     */
    internal val retryChannel = MutableSharedFlow<Unit>()
    val retryEvents: SharedFlow<Unit> = retryChannel.asSharedFlow()

    /**
     * This maps every uiState value, including the initial null, so the title falls back through
     * orEmpty when the model or its observatory address is missing.
     */
    val dialogState: LiveData<ToolbarUiModel> = uiState.map { model ->
        ToolbarUiModel(
            title = TextValue.raw(model?.observatory?.addressName.orEmpty()),
            navigationType = BackButtonKind.CLOSE,
        )
    }.asUiLiveData(liveDataScope())

    init {
        // 天気データの変更を監視
        useCase.primary().observe().onEach { result ->
            // ローディング表示非表示
            loadingState.hide()

            when (result) {
                is ApiResult.SuccessResult -> {
                    // ローカルで保持しているデータ更新
                    val weather = result.data
                    // On success the data is a pair, and its first and second parts are passed to
                    // fromDailyAndWeekly.
                    uiState.update {
                        WeatherUiModel.fromDailyAndWeekly(weather.first, weather.second)
                    }
                }

                is ApiResult.ErrorResult -> {
                    // 取得のエラーはダイアログ表示
                    val errorDialogUiModel = ErrorDialogUiModel(
                        title = TextValue.fromResource(R.string.weatherDetailsDialogErrorTitle),
                        message = TextValue.ResourceText(R.string.weatherErrorDescription),
                        cancelOrButtonClickAction = {
                            viewModelScope.launch {
                                // emit is a suspend function, so the click callback launches it in
                                // viewModelScope.
                                retryChannel.emit(Unit)
                            }
                        },
                    )
                    // This runs inside onEach and suspends until the current collectors of
                    // dialogEvents have received the dialog.
                    dialogChannel.emit(errorDialogUiModel)
                }
            }
        }.launchIn(viewModelScope)

        when (inputArg) {
            is AroundWeatherInputArg.WithCoordinate -> {
                loadingState.showLoading()
                viewModelScope.launch {
                    // The return value is not used here; results are handled by the observe()
                    // collector set up above.
                    useCase.primary().fetch(inputArg.coordinate, false)
                }
            }
            is AroundWeatherInputArg.WithUiModel -> {
                loadingState.hide()
                // A ready model needs no fetch, so the screen shows it at once and the loading
                // indicator stays hidden.
                uiState.update { inputArg.weatherUiModel }
            }
        }
    }

    /**
     * [AroundWeatherViewModel]のFactory
     */
    companion object : ViewModelFactoryProvider<FactoryOwner, AroundWeatherInputArg>

    /**
     * An instance is injected into the fragment and passed to createFactory together with the
     * input argument.
     */
    interface FactoryOwner :
        ParameterizedViewModelFactory<AroundWeatherViewModel, AroundWeatherInputArg>
}
