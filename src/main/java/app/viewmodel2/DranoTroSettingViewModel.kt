/*
 * Sets up a timetable widget from its saved setting parameter and reports the outcome. On creation
 * the error dialog is hidden and a coroutine looks up the timetable. On success it builds the
 * widget's display data, emits it on effects and logs a registration-done analytics event. On
 * failure it shows an error dialog whose listener is given this view model, and nothing is
 * emitted. Because the flow keeps no replay, display data emitted before anyone collects effects
 * is lost.
 */
package app.viewmodel2

import analytics.bridge.AnalyticsTracker
import analytics.bridge.AnimationEventListener
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.route.ui.ErrorDialogViewModel
import app.dranotro.AppWidgetKey
import app.dranotro.DranoTroDisplayData
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import app.widget.timetable.DranoTroUseCase
import app.widget.timetable.setupAndGetDisplayData
import com.lanretix.naviwalkplus.domainmodel.appwidget.timetable.DranoTroSettingParameter
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class DranoTroSettingViewModel(
    val input: Input,
    val useCase: DranoTroUseCase,
    analytics:AnalyticsTracker
) : ViewModel(), AnimationEventListener by analytics
{
    data class Input(
        val widgetId: Int,
        val widgetType: AppWidgetKey,
        val parameter: DranoTroSettingParameter
    )

    val messenger = ErrorDialogViewModel()

    private val effectChannel = MutableSharedFlow<DranoTroDisplayData>()
    val effects: SharedFlow<DranoTroDisplayData> = effectChannel

    init {
        messenger.hide()

        // Runs in viewModelScope, so the setup is cancelled if the view model is cleared before it
        // finishes.
        viewModelScope.launch {
            setupDranoTro()
        }
    }
    suspend fun setupDranoTro() {
        // A success holding some other DiagramDetail subtype fails the cast with a
        // ClassCastException.
        val detail = when (val result = useCase.findTimetableForParameter(input.parameter)) {
            is ApiResult.SuccessResult -> result.data as DiagramDetail.SpecifiedDate
            is ApiResult.ErrorResult ->
            {
                messenger.showErrorDialog(listener = ClearAndRefreshAction(this))
                // Returning here skips both the emission and the analytics event.
                return
            }
        }

        val data = useCase.setupAndGetDisplayData(
            widgetId = input.widgetId, widgetType = input.widgetType,
            settingParameter = input.parameter, specifiedDate = detail
        )

        effectChannel.emit(data)
        // Runs only after emit returns, so the event follows delivery of the display data.
        onResult(AnalyticsEvent.Other(AnalyticsAction.DIAGRAM_WIDGET_REGISTER_DONE, emptyMap()))
    }

    companion object : ViewModelFactoryProvider<Dependencies, Input>

    interface Dependencies : ParameterizedViewModelFactory<DranoTroSettingViewModel, Input>
}
