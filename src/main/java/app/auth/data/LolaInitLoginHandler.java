/*
 * Second step of a Lola login: after the helper reports that initialization succeeded, it starts
 * token retrieval with a LoginTokenHandler that shares this continuation. The suspended caller is
 * therefore resumed by the token step, or here directly if initialization fails.
 */
package app.auth.data;

import app.activity.ApiResult;
import app.activity.LoginError;
import app.auth4.LolaLoginHelper;
import app.login.LoginManager;
import com.lanretix.naviwalkplus.domainmodel.auth.AuthToken;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

/**
 * Lola の初期化成功後にトークン取得を開始するコールバック。
 */
public final class LolaInitLoginHandler implements LolaLoginHelper.LoginCallback {
    public final LolaAuthService service;
    public final Continuation<ApiResult<AuthToken>> continuation;

    public LolaInitLoginHandler(LolaAuthService service, SafeContinuation<ApiResult<AuthToken>> continuation) {
        this.service = service;
        this.continuation = continuation;
    }

    @Override
    public void onSuccess() {
        // The cast works because the constructor only accepts a SafeContinuation, and passing the
        // same continuation makes the token result resume the original caller.
        LoginTokenHandler handler = new LoginTokenHandler(service, (SafeContinuation<ApiResult<AuthToken>>) continuation);
        LoginManager sdk = LolaLoginHelper.instance;
        // トークン取得は SDK 初期化済みの場合のみ依頼する
        synchronized (sdk) {
            if (!sdk.initialized) {
                throw new IllegalStateException("auIdLoginLola is not initialized");
            }
            sdk.session.login(handler);
        }
    }

    @Override
    public void onFailure(LolaLoginHelper.LoginError loginError) {
        // Initialization errors are mapped the same way as token errors: the reason comes from
        // fromCode and the SDK message is kept.
        continuation.resumeWith(new ApiResult.ErrorResult(
                new LoginError.LoginFailure(
                        LoginError.LoginFailure.LoginFailureReason.Companion.fromCode(loginError.code),
                        loginError.message
                ),
                null
        ));
    }
}
