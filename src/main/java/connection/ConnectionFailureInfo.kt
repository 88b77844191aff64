package connection

import java.time.LocalDateTime

/**
 * 接続失敗情報.
 */
data class ConnectionFailureInfo(
    val failureContinueCount: Int,
    val updateTime: LocalDateTime?,
)
