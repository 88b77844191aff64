package app.map.presenter

import app.map3.MapOption
import app.setting.MapSettingProfile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * 地図設定関連のユースケース
 */
class MapSettingUseCase(
    private val repository: MapSettingProfile,
    private val dispatcher: CoroutineDispatcher,
) : ActionPair {

    override fun getFirst(): MapSettingUseCase = this

    override fun getSecond(): MapSettingUseCase = this

    /**
     * Unlike the other loads, this runs on the caller's context, not on dispatcher. The observe
     * functions also leave the choice of context to the collector.
     */
    suspend fun loadTextSize(): MapOption = repository.reader().dataStore.loadTextSize()

    suspend fun loadBuilding3dVisible(): Boolean = withContext(dispatcher) {
        repository.reader().dataStore.loadBuilding3dVisible()
    }

    suspend fun loadScrollCursorVisible(): Boolean = withContext(dispatcher) {
        repository.reader().dataStore.loadScrollCursorVisible()
    }

    fun observeTextSize(): Flow<MapOption> = repository.reader().dataStore.observeTextSize()

    fun observeScrollCursorVisible(): Flow<Boolean> = repository.reader().dataStore.observeScrollCursorVisible()

    /**
     * All writes switch to dispatcher, so callers may invoke them from the main thread.
     */
    suspend fun saveScrollCursorVisible(visible: Boolean) {
        withContext(dispatcher) {
            repository.writer().saveScrollCursorVisible(visible)
        }
    }

    suspend fun saveBuilding3dVisible(visible: Boolean) {
        withContext(dispatcher) {
            repository.writer().saveBuilding3dVisible(visible)
        }
    }

    suspend fun saveTextSize(textSize: MapOption) {
        withContext(dispatcher) {
            repository.writer().saveTextSize(textSize)
        }
    }

}
