/*
 * Holds the map screen's collaborators and its event streams. The map operator is stored as
 * dependencies under the Callback type, and the observer and action classes cast it back to
 * MapOperator before using it. View events are emitted into eventFlow and exposed to the screen
 * through sharedState.
 */
package app.mapui.coroutine

import androidx.lifecycle.ViewModel
import app.flow5.Callback
import app.flow5.MapOperator
import app.flow5.MarkerPresenter
import app.flow5.OverlayHost
import app.map.presenter.ActionPair
import app.map.presenter.ViewPair
import app.map3.CameraEvent
import app.positioning.PositioningSources
import app.flow.toLiveEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlin.time.Duration.Companion.seconds

class MapViewModel(
  mapOperator: MapOperator,
  markerPresenter: MarkerPresenter,
  @JvmField val positioningOperator: PositioningSources,
  @JvmField val mapSettingUseCase: ActionPair,
  @JvmField val mapScrollCursorUseCase: ViewPair
) : ViewModel() {
  @JvmField val dependencies: Callback = mapOperator
  @JvmField val locationSource: OverlayHost = markerPresenter
  /**
   * Created with no replay and no buffer, so an emit with no collector returns at once and the
   * event is lost; with collectors it suspends until each one has received it.
   */
  @JvmField val eventFlow: MutableSharedFlow<MapViewEvent> = MutableSharedFlow()
  @JvmField val sharedState: SharedFlow<MapViewEvent> = eventFlow.toLiveEvent()
  /**
   * The taxi flow is cast unchecked to a flow of camera events.
   */
  @JvmField val positioningFlow: Flow<CameraEvent> = mapOperator.mapEventRepository.taxiFlow() as Flow<CameraEvent>

  /** On pause: the secondary positioning source is stopped. */
  suspend fun onPause() = coroutineScope { OnPauseAction(this@MapViewModel).invoke(this) }

  /** On resume: positioning is started again. */
  suspend fun onResume() = onResumeCoroutine()

  companion object {
    val defaultTimeout = 1.seconds
  }
}
