package com.lanretix.naviwalkplus.infra.datasource.preference

import com.chibatching.kotpref.livedata.asLiveData
import androidx.lifecycle.FlowLiveDataConversions
import kotlinx.coroutines.flow.Flow
import app.map3.MapOption
import app.storage.e
import app.auth.pref.MapSettingFlow
import app.auth.pref.defaultSize
import app.auth.pref.parseSize
import app.auth.pref.sizeToName
import setting.MapSettingHandler

object MapSettingPref : e(), MapSettingHandler {

    private const val PREF_NAME = "map_setting_pref"

    private var scrollCursorVisible by e.B1(this, true, "scroll_cursor_visible")
    private var building3dVisible by e.B1(this, true, "building_3d_visible")
    /**
     * Stored as the name from sizeToName and read back through parseSize, so those two must map
     * every MapOption value back to itself.
     */
    internal var textSize by e.G1(this, sizeToName(defaultSize), "text_size")

    override fun C1(): String {
        return PREF_NAME
    }

    /**
     * Reads and writes of the enabled state both go through building3dVisible.
     */
    override suspend fun isEnabled(): Boolean {
        return building3dVisible
    }

    /**
     * The getter builds a new Flow on each access.
     */
    override val enabledFlow: Flow<Boolean>
        get() = FlowLiveDataConversions.asFlow(asLiveData(::building3dVisible))

    /**
     * Visibility maps to scrollCursorVisible in both directions.
     */
    override suspend fun isVisible(): Boolean {
        return scrollCursorVisible
    }

    override val visibleFlow: Flow<Boolean>
        get() = FlowLiveDataConversions.asFlow(asLiveData(::scrollCursorVisible))

    override suspend fun size(): MapOption {
        return parseSize(textSize)
    }

    override suspend fun setEnabledAsync(enabled: Boolean) {
        building3dVisible = enabled
    }

    override suspend fun setVisibleAsync(visible: Boolean) {
        scrollCursorVisible = visible
    }

    override suspend fun applyState(state: MapOption) {
        textSize = sizeToName(state)
    }

    override fun getState(): MapSettingFlow {
        return MapSettingFlow(FlowLiveDataConversions.asFlow(asLiveData(::textSize)))
    }
}
