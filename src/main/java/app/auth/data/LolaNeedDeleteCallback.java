/*
 * Token callback whose success path matches LoginTokenHandler, but which reports every failure
 * with the same reason instead of one derived from the SDK error.
 */
package app.auth.data;

import app.activity.ApiResult;
import app.activity.LoginError;
import app.auth4.LolaLoginHelper;
import com.lanretix.naviwalkplus.domainmodel.auth.AuthToken;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

/**
 * 失敗時に LOLA_ERR_NEED_DELETE_DATA を返すトークン取得コールバック。
 */
public final class LolaNeedDeleteCallback implements LolaLoginHelper.TokenLoginCallback {
    public final LolaAuthService service;
    public final Continuation<ApiResult<AuthToken>> continuation;

    public LolaNeedDeleteCallback(LolaAuthService service, SafeContinuation<ApiResult<AuthToken>> continuation) {
        this.service = service;
        this.continuation = continuation;
    }

    @Override
    public void onSuccess(String clientAccessToken, String lcPal) {
        // buildAuthResult receives lcPal before clientAccessToken, the reverse of this method's
        // parameters.
        ApiResult<AuthToken> result = LolaAuthService.buildAuthResult(service, lcPal, clientAccessToken);
        continuation.resumeWith(result);
    }

    @Override
    public void onFailure(LolaLoginHelper.LoginError loginError) {
        // The SDK's error code and message are not carried over; the failure always has a null
        // message, so callers can only branch on the reason.
        continuation.resumeWith(new ApiResult.ErrorResult(
                new LoginError.LoginFailure(
                        LoginError.LoginFailure.LoginFailureReason.LOLA_ERR_NEED_DELETE_DATA,
                        null
                ),
                null
        ));
    }
}
