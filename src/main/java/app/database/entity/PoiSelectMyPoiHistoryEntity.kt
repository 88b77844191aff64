/*
 * Room row that stores a selected Poi in poi_search_my_poi_history under a key the caller
 * supplies.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import java.time.LocalDateTime

@Entity(tableName = "poi_search_my_poi_history")
data class PoiSelectMyPoiHistoryEntity(
    val poi: Poi,
    @PrimaryKey val key: String,
    val updateTime: LocalDateTime,
) {
    /**
     * Takes key before poi, the reverse of the primary order, and stamps the current time.
     */
    constructor(
        key: String,
        poi: Poi,
    ) : this(
        poi,
        key,
        LocalDateTime.now()
    )
}
