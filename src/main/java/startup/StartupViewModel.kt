package startup

import androidx.lifecycle.ViewModel
import app.startup.flow.StartupStateMapper
import app.usecase.appinfo.DualPanelProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow

/**
 * The start-up state that MainActivity shares with the start-up flow (PelsaLio) it shows. The
 * activity moves it to STARTED when it is created; each step of the flow then moves it on, up to
 * AUTH_COMPLETED, when the app is started and its tabs are set up.
 */
class StartupViewModel(
    val panelProvider: DualPanelProvider,
) : ViewModel() {

    /**
     * The steps, in the order the start-up flow reaches them.
     */
    enum class State {
        BEFORE_STARTED,
        STARTED,
        SERVICE_STATUS_CHECK_COMPLETED,
        V8_AUTH_MIGRATION_COMPLETE,
        INITIAL_CHECK_COMPLETED,
        AUTH_COMPLETED,
    }

    val state = MutableStateFlow(State.BEFORE_STARTED)

    /**
     * Emits, each time the start-up flow completes, how this launch relates to the last one. The
     * launch type is worked out (and the current version recorded) at that moment.
     */
    val startedFlow: Flow<LaunchType> = flow {
        state.filter { it == State.AUTH_COMPLETED }.collect(StartupStateMapper(this, this@StartupViewModel))
    }

    fun isStarted(): Boolean = state.value == State.AUTH_COMPLETED
}
