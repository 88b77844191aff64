/*
 * Adapts a push-notification settings API to a repository, with each method wrapping one API call
 * in ApiCall.call to get an ApiResult. Fetching maps the response into a domain setting. Updating
 * flattens the setting into a weekdays flag, a numeric timeframe code, the enabled flag and the
 * stations as JSON text.
 */
package app.diagram.remote

import app.activity.ApiResult
import app.diagram.repository.ContentRepository
import app.mapper.ApiCall
import delivery.DeliveryDate
import delivery.DeliveryTimeframe
import app.notification.MinoToNotificationSetting
import com.lanretix.naviwalkplus.domainmodel.diagram.notification.MinoToNotificationSettingMyStation
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class MinoToNotificationSettingRemoteSource(private val api: OperationInfoPushApi) : ContentRepository {

    override suspend fun fetchSetting(): ApiResult<MinoToNotificationSetting> {
        return ApiCall.call {
            api.getPushSetting()
        }.map(RegisterResponseMapper::intoMinoToNotificationSetting)
    }

    override suspend fun updateDeviceToken(): ApiResult<Unit> {
        return ApiCall.call {
            api.updatePushToken()
        }
    }

    override suspend fun updateSetting(setting: MinoToNotificationSetting): ApiResult<Unit> {
        return ApiCall.call {
            api.updatePushSetting(
                when (setting.deliveryDate) {
                    // DeliveryDate is sent as a boolean that is true only for WEEKDAYS.
                    DeliveryDate.DAILY -> false
                    DeliveryDate.WEEKDAYS -> true
                },
                when (setting.deliveryTimeframe) {
                    // A missing timeframe is sent as 1, the same code as MORNING, so the server
                    // cannot tell the two apart; codes run 1 to 4.
                    null -> 1
                    DeliveryTimeframe.MORNING -> 1
                    DeliveryTimeframe.AFTERNOON -> 2
                    DeliveryTimeframe.EVENING -> 3
                    DeliveryTimeframe.ANYTIME -> 4
                },
                setting.isEnabled,
                Json.encodeToString(
                    ListSerializer(MinoToNotificationSettingMyStation.serializer()).nullable,
                    setting.stations,
                ),
            )
        }
    }
}
