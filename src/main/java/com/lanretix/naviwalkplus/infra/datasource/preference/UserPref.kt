/*
 * Keeps user state in the "user_pref" preference file and serves it through PreferenceStore, with
 * each getter reading one stored value and each setter writing one. UserGroup is saved as its
 * value string and matched back to an entry, and LocalDateTime is saved as formatted text.
 * clearPreferences, resetPreferences and clearSession each only set one flag to true and leave
 * every other value alone.
 */
package com.lanretix.naviwalkplus.infra.datasource.preference

import com.lanretix.naviwalkplus.domainmodel.net.UserGroup
import app.map.gl.DateTimeUtils
import com.chibatching.kotpref.KotprefModel
import domain.repository.PreferenceStore
import raltefen.TimeFormat
import java.time.LocalDateTime

object UserPref : KotprefModel(), PreferenceStore {
    private val prefName = "user_pref"

    /**
     * With the default of -1, getPageCount returns -1 until setPage has been called.
     */
    private var versionCode by intPref(default = -1, key = "version_code")

    private var firstLaunchDateStr by stringPref("", "first_launch_date_str")
    private var userGroupStr by stringPref("", "user_group")
    private var installedFrom by nullableStringPref(key = "installed_from")
    private var alreadyDoneInitialSettings by booleanPref(false, "already_done_initial_settings")
    private var alreadyShowSelectFareTypeDialog by booleanPref(false, "already_show_select_fare_type_dialog")
    private var alreadyStartedStepCountMileage by booleanPref(false, "already_started_step_count_mileage")

    // Stored as a string so that an unset value reads back as null
    private var alreadyDoneInitialMemberInduction by nullableStringPref(key = "already_done_initial_member_induction")

    /**
     * setDeparture uses this format. getSessionToken returns the stored text without parsing it,
     * and returns "" before the first write.
     */
    private val dateTimeFormat = TimeFormat.yyyyMMddHHmm

    override val kotprefName: String get() {
        return prefName
    }

    override fun getPageCount(): Int {
        return versionCode
    }

    override fun getRoute(): UserGroup? {
        val value = userGroupStr


        // Returns the first UserGroup whose value equals the stored string. The empty default and
        // any string that matches no entry give null.
        return UserGroup.entries.firstOrNull { it.value == value }
    }

    override fun getSessionToken(): String {
        return firstLaunchDateStr
    }

    override fun getLanguage(): String? {
        // This is null until setName is called, and after that it returns the name exactly as it
        // was passed.
        return installedFrom
    }

    override fun isEnabled(): Boolean {
        return alreadyDoneInitialSettings
    }

    override fun isSubscribed(): Boolean {
        return alreadyShowSelectFareTypeDialog
    }

    override fun isAdmin(): Boolean {
        return alreadyStartedStepCountMileage
    }

    /**
     * Null while nothing has been stored; otherwise the result of toBooleanStrictOrNull on the
     * stored text.
     */
    override fun isAllowed(): Boolean? {
        return alreadyDoneInitialMemberInduction?.toBooleanStrictOrNull()
    }

    override fun setNotify(notify: Boolean) {
        // Writes "true" or "false", which toBooleanStrictOrNull in isAllowed reads back as the
        // same Boolean.
        alreadyDoneInitialMemberInduction = notify.toString()
    }

    override fun setPage(page: Int) {
        versionCode = page
    }

    override fun saveRoute(route: UserGroup) {
        userGroupStr = route.value
    }

    override fun setDeparture(departure: LocalDateTime) {
        firstLaunchDateStr = DateTimeUtils.formatJapanese(departure, dateTimeFormat)
    }

    override fun setName(name: String) {
        installedFrom = name
    }

    /**
     * Afterward isEnabled returns true. The page, route, dates and other flags stay as they were.
     */
    override fun clearPreferences() {
        alreadyDoneInitialSettings = true
    }
    override fun resetPreferences() {
        // Afterward isSubscribed returns true, and no other stored value changes.
        alreadyShowSelectFareTypeDialog = true
    }

    override fun clearSession() {
        // Afterward isAdmin returns true. The values behind getSessionToken and getLanguage are
        // kept.
        alreadyStartedStepCountMileage = true
    }

}
