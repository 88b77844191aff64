/*
 * Bridges the auIdLogin token callback to a suspended caller by resuming the stored continuation
 * with an ApiResult from whichever callback method the SDK calls. Because the constructor takes a
 * SafeContinuation, a second resume on the same instance would throw IllegalStateException.
 */
package app.auth.data;

import app.activity.ApiResult;
import app.activity.LoginError;
import com.lanretix.android.ast.auIdLogin;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

/**
 * auIdLogin SDK からの非同期コールバックを suspend function に橋渡しするクラス。
 */
public final class AstTokenCallback implements auIdLogin.IASTTokenCallback {
    public final Continuation<ApiResult<LolaAuthService.AccessToken>> continuation;

    public AstTokenCallback(SafeContinuation<ApiResult<LolaAuthService.AccessToken>> continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onSuccess(String encryptToken, String did) {
        // A null token is treated as failure even on the success path: onSuccess(null, did)
        // resumes with LoginFailure MIGRATION_FROM_ASTACORE_OTHER, while a non-null token is
        // wrapped in AccessToken inside a SuccessResult with a null second argument.
        ApiResult<LolaAuthService.AccessToken> result = encryptToken != null
                ? new ApiResult.SuccessResult<>(new LolaAuthService.AccessToken(encryptToken), null)
                : new ApiResult.ErrorResult(
                        new LoginError.LoginFailure(
                                LoginError.LoginFailure.LoginFailureReason.MIGRATION_FROM_ASTACORE_OTHER,
                                null
                        ),
                        null
                );
        continuation.resumeWith(result);
    }

    @Override
    public void onError(auIdLogin.ASTResult resultCode) {
        // Any error result resumes with the same failure reason, MIGRATION_FROM_ASTACORE_OTHER,
        // and a null message.
        continuation.resumeWith(new ApiResult.ErrorResult(
                new LoginError.LoginFailure(
                        LoginError.LoginFailure.LoginFailureReason.MIGRATION_FROM_ASTACORE_OTHER,
                        null
                ),
                null
        ));
    }
}
