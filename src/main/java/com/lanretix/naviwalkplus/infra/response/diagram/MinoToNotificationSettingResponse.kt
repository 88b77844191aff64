/*
 * Holds notification settings parsed from snake_case JSON keys, including a station list.
 */
package com.lanretix.naviwalkplus.infra.response.diagram

import com.lanretix.naviwalkplus.domainmodel.diagram.notification.MinoToNotificationSettingMyStation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName keys, not the property names, set the JSON format, so changing a key stops it
 * matching the incoming JSON.
 */
@Serializable
data class MinoToNotificationSettingResponse(
    @SerialName("weekdays_only") val isOnlyWeekDays: Boolean,
    @SerialName("time_range") val timeRange: Int,
    @SerialName("token_update") val shouldConfirmTokenUpdate: Boolean,
    @SerialName("enabled") val isEnabled: Boolean,
    @SerialName("stations") val stations: List<MinoToNotificationSettingMyStation>
)
