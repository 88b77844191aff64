/*
 * Room row for one free-word search, keyed by the word itself.
 */
package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "poi_search_free_word_history")
data class PoiSearchFreeWordHistoryEntity(
    @PrimaryKey val word: String,
    val updateTime: LocalDateTime,
) {
    /**
     * Stamps updateTime with the current local time.
     */
    constructor(
        word: String,
    ) : this(
        word,
        LocalDateTime.now()
    )
}
