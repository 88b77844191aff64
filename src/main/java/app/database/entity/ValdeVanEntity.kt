/*
 * Room row for one bookmarked route: the search request, the chosen result index, its fares, its
 * display text and any slide search condition.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.map.gl.DateTimeUtils
import app.route.defaults.RouteSearchCondition2
import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import java.time.LocalDateTime

/**
 * By default, bookmarkKey is built by DateTimeUtils.buildRouteCacheKey from routeIndex,
 * routeSearchRequest and updateTime; updateTime is declared earlier, so the default key uses the
 * same time that the row stores.
 */
@Entity(tableName = "route_bookmark")
data class ValdeVanEntity(
    val routeSearchRequest: RouteSearchRequest,
    val routeIndex: Int,
    val fareList: List<RouteFareIdentifier>,
    val routeSpecifiedText: String,
    val slideRouteSearchType: RouteSearchCondition2?,
    val slideRouteSearchConditionStr: String?,
    val updateTime: LocalDateTime = LocalDateTime.now(),
    @PrimaryKey val bookmarkKey: String = DateTimeUtils.buildRouteCacheKey(
        routeIndex,
        routeSearchRequest,
        updateTime
    )
) {
    companion object
}
