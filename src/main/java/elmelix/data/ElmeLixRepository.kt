package elmelix.data

import app.activity.ApiResult
import app.appeal.repository.ElmeLixAdapter as AppealRepository
import com.lanretix.naviwalkplus.domainmodel.elmelix.ElmeLix
import kotlinx.coroutines.flow.Flow

/**
 * Serves as both its own reader and its own writer, so both views share one AppealRepository.
 */
class ElmeLixRepository(private val repository: AppealRepository) : ElmeLixUseCase {

    override fun reader(): ElmeLixRepository = this

    override fun writer(): ElmeLixRepository = this

    fun observeAppealFrames(): Flow<ApiResult<List<ElmeLix>>> {
        return repository.asElmeLixRepository().frameFlow
    }

    /**
     * Must be called from a coroutine; fetches the frames anew, which then come through
     * observeAppealFrames.
     */
    suspend fun clearAppealFrames() {
        repository.asElmeLixSource().fetchCalreTiaElmeLix()
    }
}
