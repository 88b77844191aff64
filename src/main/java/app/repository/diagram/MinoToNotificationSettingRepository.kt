/*
 * Wraps a content data source so that fetching or updating the notification setting and updating
 * the device token each publish their ApiResult on a matching shared flow instead of returning it.
 * Both sides of the pair interface resolve to this same instance.
 */
package app.repository.diagram

import app.activity.ApiResult
import app.diagram.repository.ContentRepository
import app.notification.MinoToNotificationSetting
import kotlinx.coroutines.flow.MutableSharedFlow

class MinoToNotificationSettingRepository(
    private val dataSource: ContentRepository,
) : MinoToNotificationSettingRepositoryPair {
    override fun getLeft(): MinoToNotificationSettingRepository = this

    override fun getRight(): MinoToNotificationSettingRepository = this

    /**
     * These flows are created with no replay or buffer, so a result emitted while nothing is
     * collecting is lost, and emit waits for each active collector.
     */
    val fetchSettingFlow = MutableSharedFlow<ApiResult<MinoToNotificationSetting>>()
    val updateSettingFlow = MutableSharedFlow<ApiResult<Unit>>()
    val updateDeviceTokenFlow = MutableSharedFlow<ApiResult<Unit>>()

    suspend fun fetchSetting() {
        fetchSettingFlow.emit(dataSource.fetchSetting())
    }

    suspend fun updateDeviceToken() {
        updateDeviceTokenFlow.emit(dataSource.updateDeviceToken())
    }

    suspend fun updateSetting(setting: MinoToNotificationSetting) {
        updateSettingFlow.emit(dataSource.updateSetting(setting))
    }
}
