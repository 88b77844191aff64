package app.usecase

import android.net.Uri
import app.activity.ApiResult
import app.memberstatus.MemberTypeWithChangeReason
import app.repository2.LocationStatePair
import app.sources.SourceHolder
import app.flow.FlowUtils
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberStateRequestResponse
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Reads go through primaryCollector and writes through secondaryCollector; most calls switch to
 * dispatcher first.
 */
class MemberStateUseCase(
    private val repository: LocationStatePair,
    private val updateRepository: SourceHolder,
    private val dispatcher: CoroutineDispatcher
) : TwinSource, MemberStatusSource {

    /**
     * Both primary and secondary resolve to this same instance.
     */
    override val primary: MemberStateUseCase get() = this

    override val secondary: MemberStateUseCase get() = this

    override suspend fun isFreeUser(): Boolean = withContext(dispatcher) {
        repository.primaryCollector().isFreeUser()
    }

    override suspend fun loadMemberType(): MemberType = withContext(dispatcher) {
        repository.primaryCollector().dataSource.loadMemberType()
    }

    fun observeMemberType(): Flow<MemberType?> {
        return repository.primaryCollector().getMemberTypeStream()
    }

    fun observeMemberState(): Flow<MemberTypeWithChangeReason?> {
        return repository.primaryCollector().dataSource.getMemberStateStream()
    }

    suspend fun loadAuthenticatedDeepLink(): Uri =
        repository.primaryCollector().dataSource.loadAuthenticatedDeepLink()

    // An empty stored URL means that no update URL is set.
    suspend fun loadMemberUpdateUrl(): String? =
        repository.primaryCollector().getCacheUrl().takeIf { it.isNotEmpty() }

    /**
     * Observes the primary side of updateRepository, while update requests are sent through its
     * secondary side.
     */
    fun observeUpdateMemberState(): Flow<ApiResult<MemberStateRequestResponse>?> {
        return FlowUtils.asReadOnly(updateRepository.primary.async)
    }

    /**
     * After this runs, loadMemberUpdateUrl returns null unless a non-empty URL is saved again.
     */
    suspend fun requestUpdateMemberState(state: String): Unit = withContext(dispatcher) {
        // The stored update URL is cleared before the new state is requested.
        repository.secondaryCollector().setCacheUrl("")
        updateRepository.secondary.requestUpdateMemberState(state)
    }

    suspend fun clearAuthenticatedDeepLink() {
        // Clearing is saving null, so both share one write path.
        saveAuthenticatedDeepLink(null)
    }

    suspend fun saveAuthenticatedDeepLink(uri: Uri?): Unit = withContext(dispatcher) {
        repository.secondaryCollector().handleDeepLink(uri)
    }

    override suspend fun isLoginUser(): Boolean = withContext(dispatcher) {
        repository.primaryCollector().isLoginUser2()
    }

    suspend fun canUseFullFunctions(): Boolean = withContext(dispatcher) {
        repository.primaryCollector().canUseFullFunctions2()
    }

    /**
     * Saving an empty string reads back as null from loadMemberUpdateUrl.
     */
    suspend fun saveMemberUpdateUrl(url: String): Unit = withContext(dispatcher) {
        repository.secondaryCollector().setCacheUrl(url)
    }
}
