package app.shared

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.viewmodel.ParameterizedViewModelFactory
import app.viewmodel.ViewModelFactoryProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Shared by a widget settings activity and its screens: holds the widget being set up, and
 * [events] tells the activity the id of a widget whose setting is done.
 */
class SharedViewModel(val widgetArgs: WidgetArgs) : ViewModel() {
    private val mutableEvents = MutableSharedFlow<Int>()
    val events: SharedFlow<Int> = mutableEvents.asSharedFlow()

    /** Launched so callers need not suspend; with no collector the id is lost. */
    fun finishSetting(appWidgetId: Int) {
        viewModelScope.launch { mutableEvents.emit(appWidgetId) }
    }

    companion object : ViewModelFactoryProvider<SharedViewModelFactory, Any?>

    interface SharedViewModelFactory : ParameterizedViewModelFactory<ViewModel, Any?>
}
