package app.map.presenter

import app.flow5.Building3dVisibleFlow
import app.flow5.MapOperator
import app.map3.MapStatus
import setting.MapSettingHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class MapToolsController(
    controller: MapOperator,
    private val mapSettingRepository: MapSettingHandler
) : ViewPair {
    private val controller: MapOperator = controller

    override fun getFirst(): MapToolsController = this

    override fun getSecond(): MapToolsController = this

    fun enableMapTools() {
        controller.mapViewCore.mapRepository.enable()
    }

    fun disableMapTools() {
        controller.mapViewCore.mapRepository.disable()
    }

    /**
     * Emits true only while the 3D building setting and the map state are both true. Nothing is
     * emitted until each source has emitted once; after that, a change in either source emits a
     * new value.
     */
    fun observeSettings(): Flow<Boolean> = combine(
        mapSettingRepository.enabledFlow,
        Building3dVisibleFlow(controller.mapRepository.locationFlow() as Flow<MapStatus>)
    ) { visible, available ->
        visible && available
    }
}
