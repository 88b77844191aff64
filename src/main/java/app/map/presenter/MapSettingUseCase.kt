/*
 * Reads, observes and saves map display settings held by MapSettingHandler. The 3D-building and
 * scroll-cursor loads and every save switch to the injected dispatcher with withContext.
 * loadTextSize and the observe flows call the handler in the caller's context.
 */
package app.map.presenter

import app.map3.MapOption
import setting.MapSettingHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * 地図設定関連のユースケース
 */
class MapSettingUseCase(
    private val repository: MapSettingHandler,
    private val dispatcher: CoroutineDispatcher,
) : ActionPair {

    override fun getFirst(): MapSettingUseCase = this

    override fun getSecond(): MapSettingUseCase = this

    /**
     * Unlike the other loads, this does not switch dispatcher.
     */
    suspend fun loadTextSize(): MapOption = repository.size()

    suspend fun loadBuilding3dVisible(): Boolean = withContext(dispatcher) {
        repository.isEnabled()
    }

    suspend fun loadScrollCursorVisible(): Boolean = withContext(dispatcher) {
        repository.isVisible()
    }

    fun observeTextSize(): Flow<MapOption> = repository.getState()

    fun observeScrollCursorVisible(): Flow<Boolean> = repository.visibleFlow

    suspend fun saveScrollCursorVisible(visible: Boolean) {
        // The caller suspends until the handler call returns on the dispatcher.
        withContext(dispatcher) {
            repository.setVisibleAsync(visible)
        }
    }

    suspend fun saveBuilding3dVisible(visible: Boolean) {
        withContext(dispatcher) {
            repository.setEnabledAsync(visible)
        }
    }

    suspend fun saveTextSize(textSize: MapOption) {
        withContext(dispatcher) {
            repository.applyState(textSize)
        }
    }

}
