package app.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room generates id; uuid itself has no uniqueness constraint.
 */
@Entity(tableName = "uuid")
data class UuidEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val uuid: String,
)
