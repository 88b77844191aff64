package elmelix.data

import app.activity.ApiResult
import app.appeal.repository.AppealRepository
import app.flow.FlowUtils
import com.lanretix.naviwalkplus.domainmodel.elmelix.ElmeLix
import kotlinx.coroutines.flow.Flow

/**
 * Serves as both its own reader and its own writer, so both views share one AppealRepository.
 */
class ElmeLixRepository(private val repository: AppealRepository) : ElmeLixUseCase {

    override fun reader(): ElmeLixRepository = this

    override fun writer(): ElmeLixRepository = this

    fun observeAppealFrames(): Flow<ApiResult<List<ElmeLix>>> {
        return FlowUtils.asReadOnly(repository.appealFrames.frames)
    }

    /**
     * Must be called from a coroutine; empties elmeLixStore.
     */
    suspend fun clearAppealFrames() {
        repository.elmeLixStore.clear()
    }
}
