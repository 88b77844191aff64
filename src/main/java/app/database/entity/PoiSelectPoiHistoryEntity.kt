/*
 * Room row of a selected Poi, keyed by a value taken from that Poi.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import java.time.LocalDateTime

@Entity(tableName = "poi_search_single_poi_history")
data class PoiSelectPoiHistoryEntity(
    val poi: Poi,
    @PrimaryKey val key: String,
    val updateTime: LocalDateTime,
) {
    /**
     * The key is the Poi's code; when the code is null, a CategorizedPoi uses its node and any
     * other Poi uses its name.
     */
    constructor(
        poi: Poi,
    ) : this(
        poi,
        poi.code ?: if (poi is Poi.CategorizedPoi) poi.node else poi.name,
        LocalDateTime.now()
    )
}
