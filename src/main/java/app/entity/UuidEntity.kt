package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of the old app's uuid_table, read once when its data is carried over.
 */
@Entity(tableName = "uuid_table")
data class UuidEntity(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Int,
    val uuid: String?,
)
