package setting

import app.auth.pref.MapSettingFlow
import app.map3.MapOption
import kotlinx.coroutines.flow.Flow

/**
 * The stored map settings: 3D buildings on/off (enabled), the scroll cursor shown/hidden (visible)
 * and the map text size (state), each read once, observed as a flow, and written.
 */
interface MapSettingHandler {
    suspend fun isEnabled(): Boolean

    val enabledFlow: Flow<Boolean>

    suspend fun isVisible(): Boolean

    val visibleFlow: Flow<Boolean>

    suspend fun size(): MapOption

    suspend fun setEnabledAsync(enabled: Boolean)

    suspend fun setVisibleAsync(visible: Boolean)

    suspend fun applyState(state: MapOption)

    fun getState(): MapSettingFlow
}
