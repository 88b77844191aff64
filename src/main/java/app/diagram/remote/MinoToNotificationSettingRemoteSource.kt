package app.diagram.remote

import app.activity.ApiResult
import app.notification.MinoToNotificationSetting
import com.lanretix.naviwalkplus.domainmodel.diagram.notification.MinoToNotificationSettingMyStation
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

class MinoToNotificationSettingRemoteSource(private val api: OperationInfoPushApi) : ContentRepository {

    override suspend fun fetchSetting(): ApiResult<MinoToNotificationSetting> {
        return apiCall {
            api.getPushSetting()
        }.map(RegisterResponseMapper::intoMinoToNotificationSetting)
    }

    override suspend fun updateDeviceToken(): ApiResult<Unit> {
        return apiCall {
            api.updatePushToken()
        }
    }

    override suspend fun updateSetting(setting: MinoToNotificationSetting): ApiResult<Unit> {
        return apiCall {
            api.updatePushSetting(
                isWeekdaysNotify = when (setting.deliveryDate) {
                    MinoToNotificationSetting.DeliveryDate.DAILY -> false
                    MinoToNotificationSetting.DeliveryDate.WEEKDAYS -> true
                },
                notifyPeriod = when (setting.deliveryTimeframe) {
                    null -> 1
                    MinoToNotificationSetting.DeliveryTimeframe.MORNING -> 1
                    MinoToNotificationSetting.DeliveryTimeframe.AFTERNOON -> 2
                    MinoToNotificationSetting.DeliveryTimeframe.EVENING -> 3
                    MinoToNotificationSetting.DeliveryTimeframe.ANYTIME -> 4
                },
                isNotify = setting.isEnabled,
                diagramFavorite = Json.encodeToString(
                    ListSerializer(MinoToNotificationSettingMyStation.serializer()).nullable,
                    setting.stations,
                ),
            )
        }
    }
}
