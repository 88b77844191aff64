package com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference

import app.label.StringPreference
import app.zensanor.MapTextSize
import prefs.clearPreference
import app.repository.RouteSettingsSource
import com.chibatching.kotpref.KotprefModel

object V8ZensanorMapConfigPref : KotprefModel(), RouteSettingsSource {
    override val kotprefName get() = PREFERENCE_NAME
    override fun getRouteSettings() {
        clearPreference(this, StringPreference.clearOption())
    }

    override fun getRouteGuidance(): MapTextSize? {
        // Returns null when nothing matches, including the empty default. These stored words are
        // fixed, so a new MapTextSize needs its own word here.
        return MapTextSize.values().find {
            when (it) {
                MapTextSize.SMALL -> "small"
                MapTextSize.MEDIUM -> "medium"
                MapTextSize.LARGE -> "large"
            } == textSizeStr
        }
    }

    private var textSizeStr: String by stringPref("", "map_font_size")

    /**
     * This is the stored file name. Correcting its spelling would read a different, empty file.
     */
    private const val PREFERENCE_NAME = "map_config_prefernce"

}
