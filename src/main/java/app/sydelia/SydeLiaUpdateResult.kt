package app.sydelia

import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaResult
import java.time.LocalDateTime

/**
 * 停車駅情報の更新結果
 *
 * @param sydeLiaResult 停車駅情報
 * @param updateTime 情報の更新時刻
 */
data class SydeLiaUpdateResult(
    val sydeLiaResult: SydeLiaResult,
    val updateTime: LocalDateTime
)
