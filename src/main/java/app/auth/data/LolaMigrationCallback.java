/*
 * Token callback for the astacore migration path: on success it logs the current session out
 * through service.sessionManager and then resumes the caller with the built auth result. On
 * failure, whatever code the SDK reports, the caller gets MIGRATION_FROM_ASTACORE_OTHER with a
 * null message.
 */
package app.auth.data;

import app.activity.ApiResult;
import app.activity.LoginError;
import app.auth4.LolaLoginHelper;
import com.lanretix.naviwalkplus.domainmodel.auth.AuthToken;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

/**
 * astacore移行用コールバック（sessionManager.logoutByUserAction() が必要）。
 */
public final class LolaMigrationCallback implements LolaLoginHelper.TokenLoginCallback {
    public final LolaAuthService service;
    public final Continuation<ApiResult<AuthToken>> continuation;

    public LolaMigrationCallback(LolaAuthService service, SafeContinuation<ApiResult<AuthToken>> continuation) {
        this.service = service;
        this.continuation = continuation;
    }

    @Override
    public void onSuccess(String clientAccessToken, String lcPal) {
        // Logout runs before the result is built and the continuation resumed, so the caller
        // continues only after logoutByUserAction has returned.
        service.sessionManager.logoutByUserAction();
        ApiResult<AuthToken> result = LolaAuthService.buildAuthResult(service, lcPal, clientAccessToken);
        // lcPal is passed before the access token, matching the parameter order of
        // buildAuthResult.
        continuation.resumeWith(result);
    }

    @Override
    public void onFailure(LolaLoginHelper.LoginError loginError) {
        continuation.resumeWith(new ApiResult.ErrorResult(
                new LoginError.LoginFailure(
                        LoginError.LoginFailure.LoginFailureReason.MIGRATION_FROM_ASTACORE_OTHER,
                        null
                ),
                null
        ));
    }
}
