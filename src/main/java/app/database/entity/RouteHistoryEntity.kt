/*
 * Room row for one past route search, keyed by a string built from the search itself, so repeated
 * identical searches share one key.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import java.time.LocalDateTime

@Entity(tableName = "route_history")
data class RouteHistoryEntity(
    val routeSearchRequest: RouteSearchRequest,
    @PrimaryKey val key: String =
        routeSearchRequest.run {
            /**
             * joinToString separates with ", " by default, so via ids a and b give "a, b", and no
             * via points give an empty string.
             */
            val via = baseRequest.via.joinToString { it.id }
            /**
             * A null list becomes an empty segment through orEmpty, so with no via points the key
             * looks like "S_G__type_".
             */
            val unUseSectionList = baseRequest.unUseSectionList?.joinToString { it.name }
            "${baseRequest.start.id}_${baseRequest.goal.id}_${via}_${routeType}_${unUseSectionList.orEmpty()}"
        },
    val updateTime: LocalDateTime = LocalDateTime.now(),
    val isPinned: Boolean = false,
) {
    companion object
}
