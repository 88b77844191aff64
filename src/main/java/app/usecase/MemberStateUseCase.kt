/*
 * Exposes member status, an authenticated deep link and a member-update URL, plus a request to
 * update member state. Reads go through the repository's primary location and writes through its
 * secondary location, mostly inside withContext on the injected dispatcher. Update requests are
 * sent via the update holder's secondary, and their results are observed from its primary state
 * flow.
 */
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

class MemberStateUseCase(
    private val repository: LocationStatePair,
    private val updateRepository: SourceHolder,
    private val dispatcher: CoroutineDispatcher
) : TwinSource, MemberStatusSource {

    /**
     * Both getters return this same instance, so the primary and secondary roles are served by one
     * object.
     */
    override fun getPrimary(): MemberStateUseCase = this

    override fun getSecondary(): MemberStateUseCase = this

    override suspend fun isPremium(): Boolean = withContext(dispatcher) {
        repository.primaryLocation().isFreeUser()
    }

    override suspend fun getMemberType(): MemberType = withContext(dispatcher) {
        repository.primaryLocation().memberStateDataSource.getMemberType()
    }

    /**
     * The stream is returned as is, without switching to the dispatcher, so the collector's
     * context applies.
     */
    fun observeMemberType(): Flow<MemberType?> {
        return repository.primaryLocation().memberTypeStream
    }

    fun observeMemberState(): Flow<MemberTypeWithChangeReason?> {
        return repository.primaryLocation().memberStateDataSource.profile
    }

    /**
     * Unlike the other reads, this is not wrapped in withContext and runs on the caller's context.
     */
    suspend fun loadAuthenticatedDeepLink(): Uri? =
        repository.primaryLocation().memberStateDataSource.avatarUri

    // An empty stored URL means that no update URL is set.
    suspend fun loadMemberUpdateUrl(): String? =
        repository.primaryLocation().getCacheUrl().takeIf { it.isNotEmpty() }

    fun observeUpdateMemberState(): Flow<ApiResult<MemberStateRequestResponse>?> {
        // Wrapping in a read-only view keeps callers from emitting into the holder's state flow.
        return FlowUtils.asReadOnly(updateRepository.primary.stateFlow)
    }

    suspend fun requestUpdateMemberState(state: String): Unit = withContext(dispatcher) {
        // The stored update URL is cleared before the new state is requested.
        repository.secondaryLocation().setCacheUrl("")
        // The outcome of this request is surfaced through observeUpdateMemberState.
        updateRepository.secondary.requestUpdateMemberState(state)
    }

    suspend fun clearAuthenticatedDeepLink() {
        // Clearing is the same as saving a null link.
        saveAuthenticatedDeepLink(null)
    }

    suspend fun saveAuthenticatedDeepLink(uri: Uri?): Unit = withContext(dispatcher) {
        repository.secondaryLocation().handleDeepLink(uri)
    }

    override suspend fun isLoggedIn(): Boolean = withContext(dispatcher) {
        repository.primaryLocation().isLoginUser()
    }

    suspend fun canUseFullFunctions(): Boolean = withContext(dispatcher) {
        repository.primaryLocation().canUseFullFunctions()
    }

    suspend fun saveMemberUpdateUrl(url: String): Unit = withContext(dispatcher) {
        repository.secondaryLocation().setCacheUrl(url)
    }
}
