package com.lanretix.naviwalkplus.domainmodel.diagram.notification

import kotlinx.serialization.Serializable

/**
 * マイ駅の運行情報通知設定を表現するモデル。
 *
 * @property id 駅ID。
 * @property name 駅名称。
 * @property enabled 通知設定（true: 通知ON, false: 通知OFF）。
 * @property type 種別。
 */
@Serializable
data class MinoToNotificationSettingMyStation(
    val id: String,
    val name: String,
    val enabled: Boolean,
    val type: String
)
