/*
 * Room row that stores a CategoryItem in category_history under a derived key.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import java.time.LocalDateTime

@Entity(tableName = "category_history")
data class CategoryHistoryEntity(
    val categoryItem: CategoryItem,
    @PrimaryKey val key: String,
    val updateTime: LocalDateTime
) {
    /**
     * Builds key "Cafe_01" from name "Cafe" and primary code "01", or just "Cafe" when that code
     * is null, and stamps the current time.
     */
    constructor(categoryItem: CategoryItem) : this(
        categoryItem,
        categoryItem.primaryCodeOrNull?.let { primarySearchCode ->
            "${categoryItem.name}_$primarySearchCode"
        } ?: categoryItem.name,
        LocalDateTime.now()
    )
}
