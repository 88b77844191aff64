package app.map.presenter

import app.flow5.MapOperator
import app.mapcontrol.MapOperatorImpl
import app.setting.MapSettingProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class MapToolsController(
    controller: MapOperatorImpl,
    private val mapSettingRepository: MapSettingProfile
) : MapToolsPort {
    private val controller: MapOperator = controller

    override fun query(): MapToolsController = this

    override fun command(): MapToolsController = this

    fun enableMapTools() {
        (controller as MapOperatorImpl).mapViewCore.mapRepository.enable()
    }

    fun disableMapTools() {
        (controller as MapOperatorImpl).mapViewCore.mapRepository.disable()
    }

    /**
     * Emits true only while the 3D building setting and the map state are both true. Nothing is
     * emitted until each source has emitted once; after that, a change in either source emits a
     * new value.
     */
    fun observeSettings(): Flow<Boolean> = combine(
        mapSettingRepository.reader().dataStore.observeBuilding3dVisible(),
        (controller as MapOperatorImpl).mapRepository.mapStateFlow()
    ) { visible, available ->
        visible && available
    }
}
