/*
 * Returns a per-device ID, checking memory first, then TokenStore, and otherwise creating and
 * storing a new one.
 */
package app.repository2

import domain.repository.TokenStore
import java.util.UUID

/**
 * 端末単位の匿名ユーザーIDを取得・保存する
 */
class UuidRepository(
    private val uuidDataSource: TokenStore
) {
    private var cachedUuid: String? = null

    suspend fun fetchUuidWithCreatingIfNeeded(): String {
        // インメモリキャッシュ
        val cached = cachedUuid
        if (!cached.isNullOrEmpty()) {
            return cached
        }

        val fetched = uuidDataSource.getToken()
        if (!fetched.isNullOrEmpty()) {
            cachedUuid = fetched
            return fetched
        }

        // Null or empty values count as missing. A new ID is "WKS", then the millisecond clock mod
        // 10^10 without zero padding (12345678901234 becomes 5678901234), then 32 UUID hex
        // characters.
        val time = System.currentTimeMillis() % 10000000000L
        val new = UUID
            .randomUUID()
            .toString()
            .replace("-", "")
        val newId = "WKS${time}${new}"
        uuidDataSource.saveToken(newId)
        cachedUuid = newId
        return newId
    }

    suspend fun deleteInsertUuid(
        true_uuid: String
    ) {
        uuidDataSource.saveToken(true_uuid)
        // Clearing the cache makes the next fetch reread the stored token.
        cachedUuid = null
    }

    companion object
}
