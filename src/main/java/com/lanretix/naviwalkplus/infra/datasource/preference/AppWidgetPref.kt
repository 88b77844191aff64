/*
 * Stores a connection-failure record and the set of widget keys in use in the "app_widget" Kotpref
 * file. The failure count and update time are saved from a ConnectionFailureInfo and rebuilt into
 * one, with the time kept as its ISO string. Widget keys are stored as their themeKey() strings.
 * saveItems adds keys to the set, and findCategories removes one key and maps the remaining
 * strings back to AppWidgetKey values.
 */
package com.lanretix.naviwalkplus.infra.datasource.preference

import app.timetable.TimetableRepository
import app.dranotro.AppWidgetKey
import app.auth.pref.themeKey
import com.chibatching.kotpref.KotprefModel
import connection.ConnectionFailureInfo
import java.time.LocalDateTime

object AppWidgetPref : KotprefModel(), TimetableRepository {
    override val kotprefName: String = "app_widget"

    private var connectionFailureCount by intPref(0, "connection_failure_count")
    private var connectionFailureUpdateTime by nullableStringPref(null, "connection_failure_update_time")
    private val usingDranoTroSet by stringSetPref(emptySet(), "using_timetable_widget_set")

    override fun sendRequest(info: ConnectionFailureInfo) {
        connectionFailureCount = info.failureContinueCount
        // A null updateTime clears the stored time, so getRequest then returns a null updateTime.
        connectionFailureUpdateTime = info.updateTime?.toString()
    }

    override fun getRequest(): ConnectionFailureInfo {
        val count = connectionFailureCount
        val dateTime = connectionFailureUpdateTime?.let { serializedDateTime ->
            LocalDateTime.parse(serializedDateTime)
        }
        return ConnectionFailureInfo(
            failureContinueCount = count,
            updateTime = dateTime
        )
    }

    override fun saveItems(items: Set<AppWidgetKey>) {
        // Adds to the stored set rather than replacing it, and a key already present is kept once.
        usingDranoTroSet.addAll(
            items.map { it.themeKey() }
        )
    }

    // Drops the given widget key and returns the keys still in use
    override fun findCategories(keys: AppWidgetKey): Set<AppWidgetKey> {
        usingDranoTroSet.remove(keys.themeKey())
        // first throws NoSuchElementException if a stored string matches no AppWidgetKey's
        // themeKey().
        return usingDranoTroSet.map { key ->
            AppWidgetKey.values().first { appWidgetKey ->
                appWidgetKey.themeKey() == key
            }
        }.toSet()
    }
}
