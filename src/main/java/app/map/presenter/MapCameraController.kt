package app.map.presenter

import app.coroutine.awaitFirst
import app.map2.MapPartsOffset
import app.map3.LocationMode
import app.map3.MapOffset
import app.map3.MapPosition
import app.mapconfig.AnimationOption
import app.mapconfig.InitialMapConfig
import app.flow5.CameraPositionFlow
import app.flow5.MapOperator
import app.mapcontrol.MapOperatorImpl
import kotlin.coroutines.resume
import motion.AnimationGroup
import kotlin.coroutines.suspendCoroutine

class MapCameraController(controller: MapOperatorImpl) : MapCameraPort, MapCameraMovePort {
    private val controller: MapOperator = controller

    override fun query(): MapCameraController = this

    override fun command(): MapCameraController = this

    /**
     * Moves the camera to the initial config first, then switches to FOLLOW. Neither call waits
     * for completion.
     */
    fun followUser() {
        val operator = controller as MapOperatorImpl
        operator.moveCamera(InitialMapConfig.config, null, null)
        operator.setLocationMode(LocationMode.FOLLOW, null)
    }

    fun setRouteListener(offset: MapPartsOffset) {
        (controller as MapOperatorImpl).setMapOffset(offset)
    }

    // 地図を移動
    suspend fun moveCameraSuspend(mapPosition: MapPosition, option: AnimationOption?) {
        // Suspends until moveCamera invokes its completion callback. suspendCoroutine ignores
        // cancellation, and resuming twice throws IllegalStateException.
        suspendCoroutine<Unit> { cont ->
            (controller as MapOperatorImpl).moveCamera(mapPosition, option) {
                cont.resume(Unit)
            }
        }
    }

    // 地図を移動
    override fun handle(
        mapPosition: MapPosition,
        option: AnimationOption?,
        onFinished: (() -> Unit)?
    ) {
        (controller as MapOperatorImpl).moveCamera(mapPosition, option, onFinished)
    }

    /**
     * Suspends until the camera state flow emits its first position.
     */
    suspend fun currentPosition(): MapPosition =
        awaitFirst(CameraPositionFlow((controller as MapOperatorImpl).mapRepository.cameraState()))

    fun setDisplayMode(offset: MapOffset) {
        (controller as MapOperatorImpl).setCenterOffset(offset)
    }

    fun resetCameraOffset() {
        // Stopping the center-offset animation and the scroll reset to 0 are bracketed by
        // lockMap/unlockMap. Keep any added camera changes inside that pair.
        val mapController = (controller as MapOperatorImpl).mapViewCore.map.mapController
        mapController.apply {
            lockMap()
            overlayQueue.stopGroup(AnimationGroup.NORMAL_CENTER_OFFSET)
            scrollVertical(0)
            unlockMap()
        }
    }
}
