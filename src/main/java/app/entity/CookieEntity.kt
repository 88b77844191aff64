package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A cookie as the old app stored it in nt_cookie_t; every column but id may be NULL.
 */
@Entity(tableName = "nt_cookie_t")
data class CookieEntity(
    @PrimaryKey val id: Int,
    val version: Int?,
    val domain: String?,
    val path: String?,
    val name: String?,
    val value: String?,
    val expires: Int?,
    val secure: Int?,
)
