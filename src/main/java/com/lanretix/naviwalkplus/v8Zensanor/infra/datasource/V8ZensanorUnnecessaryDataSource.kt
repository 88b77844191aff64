package com.lanretix.naviwalkplus.v8Zensanor.infra.datasource

import app.repository.RouteFieldSource
import com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference.V8ZensanorAuthInfoPref
import com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference.V8ZensanorMapConfigPref
import com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference.V8ZensanorRouteSearchConditionPref
import com.lanretix.naviwalkplus.v8Zensanor.infra.datasource.preference.V8ZensanorUserInfoPref

/**
 * The old app's (V8) data left after the migration: its preference files. Each step of
 * V8CleanupSteps calls one getter; the steps whose data the old app kept on its server, or in a
 * store this app still reads (userdata.db, read by the widget migration), delete nothing here.
 */
class V8ZensanorUnnecessaryDataSource : RouteFieldSource {
    override fun getTitle() = Unit
    override fun getSubtitle() = V8ZensanorAuthInfoPref.clear()
    override fun getIcon() = Unit
    override fun getColor() = V8ZensanorRouteSearchConditionPref.clear()
    override fun getDistance() = Unit
    override fun getDuration() = V8ZensanorUserInfoPref.clear()
    override fun getFare() = V8ZensanorMapConfigPref.clear()
    override fun getTransfers() = Unit
    override fun getDeparture() = Unit
    override fun getArrival() = Unit
    override fun getSteps() = Unit
    override fun getNotes() = Unit
    override fun getLinks() = Unit
    override fun getSummary() = Unit
}
