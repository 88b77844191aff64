/*
 * Coordinates sign-in, sign-out, token refresh and auth-status storage by reading member state and
 * app settings, then handing off to the remote or local auth store on the injected dispatcher.
 * Outcomes the use case produces itself go out through a private shared flow, which authStatusFlow
 * merges with the local store's result flow. The class serves as both halves of its FlowPair.
 */
package app.auth2

import app.activity.ActivityProvider
import app.activity.ApiResult
import app.activity.ApiResult.ErrorResult
import app.activity.ApiResult.SuccessResult
import app.auth.AuthEvent
import app.auth.AuthResult
import app.auth.AuthState
import app.auth5.AuthDataSources
import app.repository2.LocationStatePair
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import geometry.api.ProviderPair
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext

class AuthUseCase(
    private val authRepository: AuthDataSources,
    private val memberStateRepository: LocationStatePair,
    private val appDataRepository: ProviderPair,
    private val dispatcher: CoroutineDispatcher,
) : FlowPair {
    /**
     * Both first and second resolve to this same instance.
     */
    override fun getFirst(): AuthUseCase = this

    override fun getSecond(): AuthUseCase = this

    /**
     * No replay or buffer is set, so anything emitted while nothing collects authStatusFlow is
     * dropped, and emit suspends until active collectors receive the value.
     */
    private val statusFlow = MutableSharedFlow<Pair<AuthEvent, ApiResult<AuthResult>>>()

    suspend fun authenticateWhenReturning(activity: ActivityProvider) {
        withContext(dispatcher) {
            // The third authenticate argument is the negation of this flag, so it is true only for
            // members not logged in with an au ID.
            val auIdLogin = memberStateRepository.primaryLocation().isAuIdLogin()
            authRepository.getRemoteStore().authenticate(AuthEvent.RETURNING_AUTH, activity, !auIdLogin)
        }
    }

    suspend fun authenticateWhenStartup(activity: ActivityProvider, forceLogin: Boolean) {
        withContext(dispatcher) {
            val type = memberStateRepository.primaryLocation().memberStateDataSource.getMemberType()
            val auLogin = type.isAuIdLogin
            // && binds tighter than ||, so GOOGLE_300 always forces auth, and any other type
            // forces it only when forceLogin is true and there is no au ID login. For example,
            // forceLogin=true with an au ID member of another type gives false.
            val forceAuth = type == MemberType.GOOGLE_300 || forceLogin && !auLogin
            val optionalData = appDataRepository.primary().mainStore.isAuthRequired()
            // A setting that requires auth triggers it only for members without an au ID login,
            // and the flag passed on is true if either rule applies.
            val optionalAuth = optionalData && !auLogin
            authRepository.getRemoteStore()
                .authenticate(AuthEvent.STARTUP_AUTH, activity, forceAuth || optionalAuth)
        }
    }

    suspend fun loadAuthStatus(): AuthState {
        return withContext(dispatcher) {
            val localStore = authRepository.getLocalStore()
            localStore.authStatusDataSource.load()
        }
    }

    suspend fun loginByAnotherAuId(activity: ActivityProvider) {
        withContext(dispatcher) {
            // Local auth data is cleared first. Remote authentication runs only after a successful
            // reset, and a failed reset is emitted on statusFlow under this event instead.
            when (val res = authRepository.getLocalStore().resetAuthData()) {
                is SuccessResult -> {
                    authRepository.getRemoteStore().authenticate(
                        AuthEvent.LOGIN_BY_ANOTHER_AU_ID,
                        activity,
                        entry = false,
                    )
                }
                is ErrorResult -> statusFlow.emit(AuthEvent.LOGIN_BY_ANOTHER_AU_ID to res)
            }
        }
    }

    suspend fun loginByAuId(activity: ActivityProvider) {
        withContext(dispatcher) {
            authRepository.getRemoteStore()
                .authenticate(AuthEvent.LOGIN_BY_AU_ID, activity, entry = false)
        }
    }

    suspend fun logoutByAuId() {
        withContext(dispatcher) {
            // A successful reset becomes a NON_MEMBER result that keeps the reset's callTag, while
            // a failure passes through unchanged. In both cases it is emitted with LOGOUT.
            val apiResult = when (val res = authRepository.getLocalStore().resetAuthData()) {
                is SuccessResult -> {
                    SuccessResult(AuthResult(MemberType.NON_MEMBER), res.callTag)
                }
                is ErrorResult -> res
            }
            statusFlow.emit(AuthEvent.LOGOUT to apiResult)
        }
    }

    /**
     * Each call builds a new merged flow in which items from both sources interleave in arrival
     * order. The map unpacks each pair and rebuilds it from its event and result.
     */
    fun authStatusFlow() = merge(
        statusFlow.asSharedFlow(),
        authRepository.getLocalStore().resultFlow.asSharedFlow(),
    ).map { (event, result) -> event to result }

    suspend fun refreshToken(activity: ActivityProvider) {
        withContext(dispatcher) {
            authRepository.getRemoteStore().refreshToken(activity)
        }
    }

    /**
     * This runs in the caller's coroutine context, without the dispatcher switch the other methods
     * make, and the reset result is not returned.
     */
    suspend fun checkAuthState() {
        authRepository.getLocalStore().resetAuthData()
    }

    suspend fun saveAuthStatus(status: AuthState) {
        withContext(dispatcher) {
            // The status is written through the remote store, not the local store that
            // loadAuthStatus reads.
            authRepository.getRemoteStore().updateAuthStatus(status)
        }
    }
}
