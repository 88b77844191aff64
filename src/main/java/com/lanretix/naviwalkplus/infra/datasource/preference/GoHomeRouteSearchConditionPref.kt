/*
 * Stores the go-home bus setting as a string, so an unset value can be told apart from false.
 */
package com.lanretix.naviwalkplus.infra.datasource.preference

import app.route.data.RouteSettingsSource
import app.searchcondition.GoHomeRouteSearchCondition
import com.chibatching.kotpref.KotprefModel

object GoHomeRouteSearchConditionPref : KotprefModel(), RouteSettingsSource {
    override val kotprefName: String = "go_home_route_search_condition_pref"
    private var shouldUseBus by nullableStringPref(null, "should_use_bus")

    override fun isAvailable(): Boolean? {
        // Returns null when nothing was saved; otherwise toBoolean gives true only for "true",
        // ignoring case.
        return shouldUseBus?.toBoolean()
    }

    override suspend fun apply(condition: GoHomeRouteSearchCondition) {
        shouldUseBus = condition.shouldUseBus.toString()
    }
}
