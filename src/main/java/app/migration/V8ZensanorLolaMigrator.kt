/*
 * Two independent steps for the LOLa migration: one resets the member state and marks the
 * migration finished, and the other runs the remote ASTaCore-to-LOLa migration.
 */
package app.migration

import app.activity.ActivityProvider
import app.auth5.AuthDataSources
import app.memberstatus.AuthTrigger
import app.migration.v8.DualSourceA
import app.repository2.LocationStatePair
import app.repository2.RemoteRepository
import app.activity.LoginError
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType

class V8ZensanorLolaMigrator(
    private val authDataRepository: DualSourceA,
    private val authRepository: AuthDataSources,
    private val requestHeaderRepository: RemoteRepository,
    private val memberStateRepository: LocationStatePair,
) {

    /**
     * The done flag is set last, so it is written only after the header removal and the NON_MEMBER
     * update both return without throwing.
     */
    suspend fun clearMemberTypeWithSavingFinishLolaMigrationProcess() {
        requestHeaderRepository.removeSetting("")
        memberStateRepository.secondaryLocation().updateMemberType(MemberType.NON_MEMBER, AuthTrigger.NORMAL_AUTH)
        authDataRepository.secondary().markMigrationDone()
    }

    suspend fun migrateFromASTaCoreToLOLa(activityProvider: ActivityProvider): app.activity.ApiResult<Unit> {
        // Success passes through unchanged, and every error becomes a migration login failure, so
        // the original cause is not passed on.
        return authRepository.getRemoteStore().migrateASTaCoreToLola(activityProvider).mapError {
            LoginError.LoginFailure(LoginError.LoginFailure.LoginFailureReason.MIGRATION_FROM_ASTACORE_OTHER, null)
        }
    }
}
