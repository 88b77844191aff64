/*
 * Runs a one-time auth migration through the remote store's migrateASTaCoreToLola. It skips the
 * work and returns Result.Loading when the member type is not isAuIdLogin, marking the migration
 * done in that case, or when the primary status source reports isTrainAllowed(). Otherwise it
 * clears the inherited exception list and runs the body on the dispatcher. Any thrown error or
 * returned error result is collected, then reported through the analytics logger. Only a success
 * result marks the migration done; every outcome is mapped to a Result.
 */
package app.migration

import app.activity.ActivityProvider
import app.activity.ApiResult
import app.auth5.AuthDataSources
import app.memberstatus.AuthTrigger
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import app.migration.v8.DualSourceA
import app.zensanor.Result
import app.repository2.LocationStatePair
import app.repository2.RemoteRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.analytics.AnalyticsEventRepository

class LolaDataMigrator(
        private val v8AuthDataRepository: DualSourceA,
        private val authRepository: AuthDataSources,
        private val requestHeaderRepository: RemoteRepository,
        private val memberStateRepository: LocationStatePair,
        @JvmField val dispatcher: CoroutineDispatcher,
        analyticsEventRepository: AnalyticsEventRepository
) : MigratorBase.ReporterBase(analyticsEventRepository) {

    suspend fun migrateIfNeeded(activityProvider: ActivityProvider): Result {
        val memberType = memberStateRepository.primaryLocation().memberStateDataSource.getMemberType()
        // Members for whom isAuIdLogin is false are marked done and skipped, so the migration body
        // never runs for them.
        if (!memberType.isAuIdLogin) {
            v8AuthDataRepository.secondary().markMigrationDone()
            return Result.Loading
        }
        if (v8AuthDataRepository.primary().v8MigrationStatusDataSource.isTrainAllowed()) {
            return Result.Loading
        }

        // The exception list lives on the instance, so clearing it here keeps reportExceptions
        // from resending errors left over from an earlier call.
        clearExceptions()

        // Anything thrown by the body, other than cancellation, is recorded and becomes null, so it is still reported and
        // ends as an error instead of propagating.
        val result: ApiResult<*>? = try {
            withContext(dispatcher) {
                lolaMigrationBody(activityProvider)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine is cancelled normally rather than being
            // recorded and reported as a migration failure.
            throw e
        } catch (e: Throwable) {
            addException(e)
            null
        }
        // Only success marks the migration done; an error result or a caught throwable leaves it
        // unmarked.
        when(result) {
            is ApiResult.SuccessResult -> { v8AuthDataRepository.secondary().markMigrationDone() }
            is ApiResult.ErrorResult -> { addException(result.exception) }
            null -> {}
        }
        // Reporting comes after both catch paths have added to the list, so thrown and returned
        // errors each reach the logger once per call.
        reportExceptions()
        return when(result) {
            is ApiResult.SuccessResult -> Result.Success
            is ApiResult.ErrorResult -> Result.Error(result.exception)
            // A null result comes only from the catch block above.
            null -> Result.Error(MigrationException.Reason())
        }
    }

    /**
     * Unlike migrateIfNeeded, this checks no member type or status and marks the migration done
     * without running the body.
     */
    suspend fun clearMemberTypeWithSavingFinishLolaMigrationProcess() {
        requestHeaderRepository.removeSetting("")
        memberStateRepository.secondaryLocation().updateMemberType(MemberType.NON_MEMBER, AuthTrigger.NORMAL_AUTH)
        v8AuthDataRepository.secondary().markMigrationDone()
    }

    private suspend fun lolaMigrationBody(activityProvider: ActivityProvider): ApiResult<Unit> =
        authRepository.getRemoteStore().migrateASTaCoreToLola(activityProvider)
}
