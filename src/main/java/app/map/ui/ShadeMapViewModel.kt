/*
 * Holds shade map state: a status text fed by slider time changes, shared flows for back clicks
 * and slider times, and two settings read once at creation. changeShadeMapTime updates the status
 * text and also pushes the time to the shade source; start and stop run in separate coroutine
 * classes given this view model.
 */
package app.map.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.FlowUtils
import app.nav.asUiLiveData
import viewmodel.uiScope
import app.map3.MapPosition
import app.map3.ShadeTime
import app.map3.TimeProvider
import app.map.presenter.CursorPair
import app.map.presenter.CursorSourceProvider
import app.map.presenter.ScrollCursorAccessorProvider
import app.clock2.DateTimeProvider
import app.startup.flow.StateFlowMapper
import app.handlers.UiCallbackHandler
import app.style.TextValue
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ShadeMapViewModel(
    val shadeMapUseCase: CursorSourceProvider,
    val mapPositionUseCase: CursorPair,
    val dateProvider: DateTimeProvider,
    private val mapStatusUseCase: ScrollCursorAccessorProvider,
) : ViewModel() {

    /**
     * Both are set by the coroutine in init, so until it completes they read null and false.
     */
    var shadeMapSettings: MapPosition? = null
    var shadeEnabled: Boolean = false

    val backClickEvents = MutableSharedFlow<Unit>()
    val backClicks: SharedFlow<Unit> = FlowUtils.asReadOnly(backClickEvents)

    /** The slider's times; like the back clicks, a time emitted while nothing collects is dropped. */
    val shadeMapTimeEvents = MutableSharedFlow<ShadeTime>()
    val shadeMapTimes: SharedFlow<ShadeTime> = FlowUtils.asReadOnly(shadeMapTimeEvents)

    /**
     * Starts as null, and filterNotNull below keeps that out of shadeMapState, so observers get
     * nothing until the first time change.
     */
    private val mapStatusState: MutableStateFlow<TextValue?> = MutableStateFlow(null)

    val shadeMapState: LiveData<TextValue> =
        mapStatusState.filterNotNull().asUiLiveData(uiScope())

    init {
        viewModelScope.launch {
            val mapPositionUseCase = mapPositionUseCase.getFirst()
            shadeMapSettings = mapPositionUseCase.currentPosition()

            val mapStatusUseCase = mapStatusUseCase.getAccessor()
            // Throws inside the launched coroutine if the accessor reports no visibility.
            shadeEnabled = requireNotNull(mapStatusUseCase.isCursorVisible())
        }
    }

    /** On start: the shade state is shown and the cursor handling for map moves is set up. */
    suspend fun startLocationUpdates() = ShadeMapOnStartCoroutine(this).run()

    /** On stop: the shade turns invisible, keeping the shadeEnabled flag. */
    suspend fun stopLocationUpdates() = ShadeMapOnStopCoroutine(this).run()

    /**
     * Launching lets non-suspending callers send a time; the emit suspends until current
     * collectors take it.
     */
    fun emitEvent(shadeTime: ShadeTime) {
        viewModelScope.launch { shadeMapTimeEvents.emit(shadeTime) }
    }

    fun changeShadeMapTime(shadeMapTime: ShadeTime) {
        viewModelScope.launch {
            // The handler is applied to the previous text, which may be null; a result that is not
            // a TextValue throws here.
            mapStatusState.update { UiCallbackHandler(shadeMapTime, 6).invoke(it) as TextValue }
        }
        // The lambda returns the captured time on every call.
        shadeMapUseCase.getSource().updateShadeTime(TimeProvider { shadeMapTime.time })
    }

}
