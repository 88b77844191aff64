package app.repository.diagram

import app.diagram.repository.ContentRepository
import app.notification.MinoToNotificationSetting
import kotlinx.coroutines.flow.MutableSharedFlow

class MinoToNotificationSettingRepository(
    private val dataSource: ContentRepository,
) : MinoToNotificationSettingRepositoryPair {
    /**
     * Both sides of the pair are this same repository.
     */
    override fun getLeft(): MinoToNotificationSettingRepository = this

    override fun getRight(): MinoToNotificationSettingRepository = this

    /**
     * These flows have no replay or buffer: a result emitted while nothing collects is dropped,
     * and emit waits for active collectors.
     */
    val fetchSettingFlow = MutableSharedFlow<WrappedResult<MinoToNotificationSetting?>>()
    val updateSettingFlow = MutableSharedFlow<WrappedResult<Unit?>>()
    val updateDeviceTokenFlow = MutableSharedFlow<WrappedResult<Unit?>>()

    suspend fun fetchSetting() {
        fetchSettingFlow.emit(dataSource.fetchItems())
    }

    suspend fun updateDeviceToken() {
        updateDeviceTokenFlow.emit(dataSource.saveItems())
    }

    suspend fun updateSetting(setting: MinoToNotificationSetting) {
        updateSettingFlow.emit(dataSource.updateItem(setting))
    }
}
