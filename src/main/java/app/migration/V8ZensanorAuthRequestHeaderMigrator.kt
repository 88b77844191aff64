package app.migration

import app.activity.ApiResult
import app.auth5.AuthRepositoryProviders
import app.memberstatus.AuthTrigger
import app.migration.v8.DualSourceA
import app.zensanor.LoggedInState
import app.zensanor.Result
import app.repository2.LocalDataSourceHolder
import app.repository2.LocationStatePair
import app.repository2.RemoteRepository
import app.repository2.UuidRepository
import com.lanretix.naviwalkplus.domainmodel.auth.AuthInfo
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.analytics.AnalyticsEventRepository

class V8ZensanorAuthRequestHeaderMigrator(
    private val v8AuthDataRepository: DualSourceA,
    private val uuidRepository: UuidRepository,
    private val appServerRepository: LocalDataSourceHolder,
    private val requestHeaderRepository: RemoteRepository,
    private val authStoreRepository: AuthRepositoryProviders,
    private val memberStateRepository: LocationStatePair,
    private val dispatcher: CoroutineDispatcher,
    analyticsEventRepository: AnalyticsEventRepository
) : MigratorBase.ReporterBase(analyticsEventRepository) {

    /**
     * Returns Loading and does nothing while a migration is already running or when none is
     * requested. Otherwise every step is attempted, and Success is returned even if some steps
     * failed, because failures are only reported.
     */
    suspend fun migrateIfNeeded(shouldMigrate: Boolean): Result {
        if (v8AuthDataRepository.primary().v8MigrationStatusDataSource.isMigrating()) {
            return Result.Loading
        }
        if (!shouldMigrate) {
            v8AuthDataRepository.secondary().resetMigrationStatus()
            return Result.Loading
        }

        // Clears earlier exceptions so reportExceptions covers only this run.
        clearExceptions()

        // Each step runs on its own; a failure is collected and reported at the end
        runCatching {
            withContext(dispatcher) {
                uuidRepository.saveUuid(v8AuthDataRepository.secondary().uuidDataSource.getUuid())
            }
        }.onFailure(::addException)

        runCatching {
            withContext(dispatcher) {
                when (val result = v8AuthDataRepository.secondary().ntCookieDataSource.loadAllNtCookies()) {
                    is ApiResult.ErrorResult -> {
                        requestHeaderRepository.removeSetting("")
                        // The member type is still set to non-member before the throw, so a fetch
                        // error leaves a defined member state.
                        memberStateRepository.secondaryLocation().updateMemberType(
                            memberType = MemberType.NON_MEMBER,
                            reason = AuthTrigger.NORMAL_AUTH,
                        )
                        throw errorResult("ntcookie cannot fetch")
                    }
                    is ApiResult.SuccessResult -> {
                        val appServerDomain = appServerRepository.dataSource.getDomain()
                        // Only cookies for the app server domain carry over. For example, a=1 and
                        // b=2 join to "a=1;b=2;".
                        val filteredCookies = result.data.filter { it.domain == appServerDomain }
                        val joinedCookies = filteredCookies.joinToString(
                            separator = "",
                            transform = { oldNtCookie -> "${oldNtCookie.name}=${oldNtCookie.value};"},
                        )
                        authStoreRepository.remoteRepository.prefetch(joinedCookies)
                        requestHeaderRepository.removeSetting(joinedCookies)

                        // Without an "info" cookie, "0" is used as the auth info.
                        val ntCookieInfo = filteredCookies.find { it.name == "info" }?.value ?: "0"
                        val memberType = MemberType.fromAuthInfo(
                            authInfo = AuthInfo(value = ntCookieInfo),
                            isAu = v8AuthDataRepository.secondary().authInfoDataSource.loggedInState() == LoggedInState.LOGGED_IN,
                        )
                        memberStateRepository.secondaryLocation().updateMemberType(
                            memberType = memberType,
                            reason = AuthTrigger.NORMAL_AUTH,
                        )

                        // The member type is already updated by this point. An empty list is only
                        // recorded as a failure.
                        if (filteredCookies.isEmpty()) {
                            throw errorResult("has no same domain ntcookie (cannot migrate member type)")
                        }
                    }
                }
            }
        }.onFailure(::addException)

        runCatching {
            withContext(dispatcher) {
                // Attempted even when the earlier steps failed.
                v8AuthDataRepository.secondary().clearAuthInfo()
            }
        }.onFailure(::addException)

        reportExceptions()
        v8AuthDataRepository.secondary().resetMigrationStatus()
        return Result.Success
    }

    /**
     * A failed fetch is thrown rather than collected with addException, so the caller sees it and
     * the stored UUID is left as it was.
     */
    suspend fun migrateUuid() {
        when (val uuidResult = v8AuthDataRepository.secondary().uuidDataSource.fetchUuid()) {
            is ApiResult.SuccessResult -> uuidRepository.deleteInsertUuid(uuidResult.data)
            is ApiResult.ErrorResult -> throw errorResult("uuid cannot fetch")
        }
    }
}
