package com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference

import app.map.gl.toLocalDateTimeYyyyMMddHHmm
import app.repository.RouteInfoSource
import app.repository.RouteStateSource
import java.time.LocalDateTime
import prefmodel.SharedPrefManager
import prefutil.clearPrefs

object V8ZensanorUserInfoPref : SharedPrefManager(), RouteInfoSource {

    override val prefName: String = "pref_sysazo"

    /**
     * An absent key reads as 0, which count reports as null.
     */
    private var versionCode by int(0, "version_code")

    // A stored version code of 0 means none has been saved.
    override val count: Int?
        get() = if (versionCode == 0) null else versionCode

    private var firstLaunchDateStr by string("pref_key_first_startup_date")

    override val name: Unit
        get() = clearPrefs(this, RouteStateSource.provider())

    /**
     * Null when no first-launch date string is stored.
     */
    override val updatedAt: LocalDateTime?
        get() = firstLaunchDateStr?.toLocalDateTimeYyyyMMddHHmm()

}
