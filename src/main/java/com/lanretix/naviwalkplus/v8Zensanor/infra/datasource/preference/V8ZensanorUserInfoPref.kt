/*
 * Exposes a stored version code and first-launch date from a Kotpref-backed preference file
 * through RouteInfoSource, returning null when either is missing.
 */
package com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference

import app.map.gl.DateTimeUtils
import app.repository.RouteInfoSource
import app.label.StringPreference
import java.time.LocalDateTime
import com.chibatching.kotpref.KotprefModel
import prefs.clearPreference

object V8ZensanorUserInfoPref : KotprefModel(), RouteInfoSource {

    override val kotprefName: String = "pref_sysazo"

    private var versionCode by intPref(0, "version_code")

    // A stored version code of 0 means none has been saved.
    override fun getCount(): Int? =
        if (versionCode == 0) null else versionCode

    private var firstLaunchDateStr by nullableStringPref(null, "pref_key_first_startup_date")

    override fun getName(): Unit = clearPreference(this, StringPreference.clearOption())

    /**
     * An absent date string returns null without parsing, and otherwise the text goes to
     * parseYyyyMMddHHmm.
     */
    override fun getUpdatedAt(): LocalDateTime? =
        firstLaunchDateStr?.let(DateTimeUtils::parseYyyyMMddHHmm)

}
