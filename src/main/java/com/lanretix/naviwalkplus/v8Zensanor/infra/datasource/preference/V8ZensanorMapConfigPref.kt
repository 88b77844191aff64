package com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference

import app.label.StringPreference
import app.zensanor.TextSize
import prefs.clearPreference
import app.repository.RouteSettingsSource
import com.chibatching.kotpref.KotprefModel

object V8ZensanorMapConfigPref : KotprefModel(), RouteSettingsSource {
    override val kotprefName get() = PREFERENCE_NAME
    override suspend fun getRouteSettings() {
        clearPreference(this, StringPreference.clearOption())
    }

    override suspend fun getRouteGuidance(): TextSize? {
        // Returns null when nothing matches, including the empty default. These stored words are
        // fixed, so a new TextSize needs its own word here.
        return TextSize.values().find {
            when (it) {
                TextSize.SMALL -> "small"
                TextSize.MEDIUM -> "medium"
                TextSize.LARGE -> "large"
            } == textSizeStr
        }
    }

    private var textSizeStr: String by stringPref("", "map_font_size")

    /**
     * This is the stored file name. Correcting its spelling would read a different, empty file.
     */
    private const val PREFERENCE_NAME = "map_config_prefernce"

}
