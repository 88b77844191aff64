/*
 * Keeps the last used route search method in the ui_state Kotpref file as the string
 * RouteSearchMethodKeys gives it. Reading maps the string back by matching each method's key, and
 * returns null when nothing is stored or no method matches. Writing null clears the value.
 */
package com.lanretix.naviwalkplus.infra.datasource.preference

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import app.auth.pref.RouteSearchMethodKeys
import com.chibatching.kotpref.KotprefModel
import uistate.UiStateStore

object UiStatePref : KotprefModel(), UiStateStore {
    override val kotprefName: String = "ui_state"

    /**
     * 前回使用した経路探索方法を保持する。
     */
    var lastUsedRouteSearchMethod: String? by nullableStringPref(null, "last_used_route_search_method")

    override fun getLastUsedRouteSearchMethod(): RouteSearchMethod? {
        return RouteSearchMethod.values().firstOrNull { lastUsedRouteSearchMethod == RouteSearchMethodKeys.searchMethodKey(it) }
    }

    override suspend fun setLastUsedRouteSearchMethod(method: RouteSearchMethod?) {
        this.lastUsedRouteSearchMethod = method?.let { RouteSearchMethodKeys.searchMethodKey(it) }
    }
}
