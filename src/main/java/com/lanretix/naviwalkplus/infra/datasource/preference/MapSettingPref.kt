/*
 * Persists map display settings in the Kotpref file named by PREF_NAME and serves them as a
 * MapSettingHandler: two boolean flags and a text-size name. Each flag has a suspend getter, a
 * suspend setter and a Flow built from Kotpref LiveData. The size is stored as a string, converted
 * by sizeToName on write and by parseSize on read.
 */
package com.lanretix.naviwalkplus.infra.datasource.preference

import com.chibatching.kotpref.livedata.asLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import app.map3.MapOption
import com.chibatching.kotpref.KotprefModel
import app.auth.pref.MapSettingFlow
import app.auth.pref.defaultSize
import app.auth.pref.parseSize
import app.auth.pref.sizeToName
import setting.MapSettingHandler

object MapSettingPref : KotprefModel(), MapSettingHandler {

    private const val PREF_NAME = "map_setting_pref"

    private var scrollCursorVisible by booleanPref(true, "scroll_cursor_visible")
    private var building3dVisible by booleanPref(true, "building_3d_visible")
    /**
     * Stored as a name string rather than a MapOption, with sizeToName(defaultSize) as the
     * default.
     */
    internal var textSize by stringPref(sizeToName(defaultSize), "text_size")

    /**
     * Overrides Kotpref's file name, so all three keys live in one preference file.
     */
    override val kotprefName: String = PREF_NAME

    override suspend fun isEnabled(): Boolean {
        return building3dVisible
    }

    /**
     * Each access builds a new Flow that follows changes to building3dVisible through its
     * LiveData.
     */
    override val enabledFlow: Flow<Boolean>
        get() = asLiveData(::building3dVisible).asFlow()

    override suspend fun isVisible(): Boolean {
        return scrollCursorVisible
    }

    override val visibleFlow: Flow<Boolean>
        get() = asLiveData(::scrollCursorVisible).asFlow()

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

    /**
     * Passes the raw text-size name flow, so values reach MapSettingFlow as strings, not parsed
     * MapOption values.
     */
    override fun getState(): MapSettingFlow {
        return MapSettingFlow(asLiveData(::textSize).asFlow())
    }
}
