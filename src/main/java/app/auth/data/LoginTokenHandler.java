/*
 * Finishes a suspended Lola login by resuming the stored continuation once the helper reports a
 * token or an error.
 */
package app.auth.data;

import app.activity.ApiResult;
import app.activity.LoginError;
import app.auth4.LolaLoginHelper;
import com.lanretix.naviwalkplus.domainmodel.auth.AuthToken;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

/**
 * Lola のトークン取得結果でコルーチンを再開するコールバック。
 */
public final class LoginTokenHandler implements LolaLoginHelper.TokenLoginCallback {
    public final LolaAuthService service;
    public final Continuation<ApiResult<AuthToken>> continuation;

    public LoginTokenHandler(LolaAuthService service, SafeContinuation<ApiResult<AuthToken>> continuation) {
        this.service = service;
        this.continuation = continuation;
    }

    @Override
    public void onSuccess(String clientAccessToken, String lcPal) {
        // buildAuthResult takes lcPal before the access token, the reverse of this callback's
        // parameter order, so swapping them here would mix up the two values.
        ApiResult<AuthToken> result = LolaAuthService.buildAuthResult(service, lcPal, clientAccessToken);
        continuation.resumeWith(result);
    }

    @Override
    public void onFailure(LolaLoginHelper.LoginError loginError) {
        // The failure reason is looked up from the SDK error code through fromCode, and the SDK's
        // message is kept in the LoginFailure.
        continuation.resumeWith(new ApiResult.ErrorResult(
                new LoginError.LoginFailure(
                        LoginError.LoginFailure.LoginFailureReason.Companion.fromCode(loginError.code),
                        loginError.message
                ),
                null
        ));
    }
}
