package app.map.presenter

import app.map2.MapPartsOffset
import app.map3.LocationMode
import app.map3.MapOffset
import app.map3.MapPosition
import mapconfig.MapAnimation
import app.mapconfig.InitialMapConfig
import app.flow5.CameraPositionFlow
import app.flow5.MapOperator
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import map.geometry.LocationSample
import motion.AnimationGroup
import kotlin.coroutines.suspendCoroutine

class MapCameraController(controller: MapOperator) : CursorPair {
    private val controller: MapOperator = controller

    override fun getFirst(): MapCameraController = this

    override fun getSecond(): MapCameraController = this

    /**
     * Moves the camera to the initial config first, then switches to FOLLOW. Neither call waits
     * for completion.
     */
    fun followUser() {
        val operator = controller
        operator.moveCamera(InitialMapConfig.config, null, null)
        operator.setLocationMode(LocationMode.FOLLOW, null)
    }

    fun setRouteListener(offset: MapPartsOffset) {
        controller.setMapOffset(offset)
    }

    // 地図を移動
    suspend fun moveCameraSuspend(mapPosition: MapPosition, option: MapAnimation?) {
        // Suspends until moveCamera invokes its completion callback. suspendCoroutine ignores
        // cancellation, and resuming twice throws IllegalStateException.
        suspendCoroutine<Unit> { cont ->
            controller.moveCamera(mapPosition, option) {
                cont.resume(Unit)
            }
        }
    }

    // 地図を移動
    fun handle(
        mapPosition: MapPosition,
        option: MapAnimation?,
        onFinished: (() -> Unit)?
    ) {
        controller.moveCamera(mapPosition, option, onFinished)
    }

    /**
     * Suspends until the camera state flow emits its first position.
     */
    suspend fun currentPosition(): MapPosition =
        CameraPositionFlow(controller.mapRepository.listenerFlow() as Flow<LocationSample>).first()

    fun setDisplayMode(offset: MapOffset) {
        controller.setCenterOffset(offset)
    }

    fun resetCameraOffset() {
        // Stopping the center-offset animation and the scroll reset to 0 are bracketed by
        // lockMap/unlockMap. Keep any added camera changes inside that pair.
        val mapController = controller.mapViewCore.map.mapController
        mapController.apply {
            lockMap()
            overlayQueue.stopGroup(AnimationGroup.NORMAL_CENTER_OFFSET)
            scrollVertical(0)
            unlockMap()
        }
    }
}
