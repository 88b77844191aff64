/*
 * Sends notification-setting commands to the pair's right repository and exposes the left
 * repository's result flows as read-only shared flows. The suspend calls return nothing, so
 * callers read outcomes by collecting these flows.
 */
package app.diagram3

import app.activity.ApiResult
import app.notification.MinoToNotificationSetting
import app.repository.diagram.MinoToNotificationSettingRepositoryPair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asSharedFlow

class DiagramUseCase(
    private val repository: MinoToNotificationSettingRepositoryPair
) : ContentPair {

    /**
     * first and second both return this, so both sides of the pair are this same instance.
     */
    override fun first(): DiagramUseCase = this

    override fun second(): DiagramUseCase = this

    suspend fun submit(param: MinoToNotificationSetting) {
        repository.right.updateSetting(param)
    }

    suspend fun fetchAll() {
        repository.right.fetchSetting()
    }

    fun observeAlerts(): Flow<ApiResult<Unit>> {
        return repository.left.updateSettingFlow.asSharedFlow()
    }

    fun observeStatus(): Flow<ApiResult<MinoToNotificationSetting>> {
        return repository.left.fetchSettingFlow.asSharedFlow()
    }

    /**
     * Exposes the device-token update flow, which matches the updateDeviceToken call made by
     * refresh.
     */
    fun observeErrors(): Flow<ApiResult<Unit>> {
        return repository.left.updateDeviceTokenFlow.asSharedFlow()
    }

    suspend fun refresh() {
        repository.right.updateDeviceToken()
    }
}
