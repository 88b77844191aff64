package app.diagram3

import app.activity.ApiResult
import app.flow.FlowUtils
import app.notification.MinoToNotificationSetting
import app.repository.diagram.MinoToNotificationSettingRepositoryPair
import kotlinx.coroutines.flow.Flow

/**
 * Commands go through repository.right; observation goes through repository.left.
 */
class DiagramUseCase(
    private val repository: MinoToNotificationSettingRepositoryPair
) : ContentPair {

    /**
     * Both provider roles return this same instance.
     */
    override fun first(): DiagramUseCase = this

    override fun second(): DiagramUseCase = this

    suspend fun submit(param: MinoToNotificationSetting) {
        repository.right.submit(param)
    }

    suspend fun fetchAll() {
        repository.right.fetchAll()
    }

    /**
     * Callers get read-only flows and cannot emit into the repository's streams.
     */
    fun observeAlerts(): Flow<ApiResult<Unit>> {
        return FlowUtils.asReadOnly(repository.left.alerts)
    }

    fun observeStatus(): Flow<ApiResult<MinoToNotificationSetting>> {
        return FlowUtils.asReadOnly(repository.left.status)
    }

    fun observeErrors(): Flow<ApiResult<Unit>> {
        return FlowUtils.asReadOnly(repository.left.errors)
    }

    suspend fun refresh() {
        repository.right.refresh()
    }
}
