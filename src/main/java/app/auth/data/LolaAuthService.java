/*
 * Signs in to au ID through the LOLa SDK and reports each outcome as an ApiResult holding either
 * an AuthToken or a LoginFailure. Every entry point first calls initLola, which initializes the
 * SDK at most once, under a lock on the shared LolaLoginHelper.instance. signIn and refreshToken
 * turn callback-driven background tasks into suspend calls through a SafeContinuation: a task's
 * callback resumes it, and a nonzero status resumes it at once with a failure. refreshToken runs
 * two chained steps, where the aST token callback resumes ImportStep and ImportStep then starts
 * the LOLa token import.
 */
package app.auth.data;

import android.app.Activity;
import android.content.Context;
import app.activity.ActivityProvider;
import app.activity.ApiResult;
import app.activity.LoginError;
import app.auth4.LolaLoginHelper;
import app.auth4.task.AuthManager;
import app.auth4.task.AuthStartTask;
import app.auth4.task.TokenImportTask;
import app.auth4.task.TokenRefreshTask;
import app.login.LoginManager;
import auth2.AuthRepository;
import com.lanretix.android.ast.auIdLogin;
import com.lanretix.android.ast.client.auLoginInternal;
import com.lanretix.android.lola.client.oidc.OidcParam2;
import com.lanretix.naviwalkplus.domainmodel.auth.AuthToken;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * au ID のサインインを LOLa SDK (app/auth4) で行うデータソース。
 * A stored LOLa session is refreshed; without one the OIDC login opens on the caller's activity and
 * its authorization is exchanged for tokens. The older aST SDK (sessionManager) is asked only for
 * its token, which LOLa imports when the login moves over to LOLa.
 */
public final class LolaAuthService implements AuthRepository {
    /**
     * Both aST getAuthToken calls pass this same request id.
     */
    private static final String AST_REQUEST_ID = "lola_migration";

    public final Context context;
    public final auIdLogin sessionManager;
    private final String clientId;
    private final String clientSecret;
    private final String environment;

    public LolaAuthService(Context context, auIdLogin sessionManager, String clientId, String clientSecret, String environment) {
        // Only the application context is kept, so the service holds no activity.
        this.context = context.getApplicationContext();
        this.sessionManager = sessionManager;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.environment = environment;
    }

    /**
     * aST SDK のトークン（LOLa への移行用）。
     */
    public static final class AccessToken {
        public final String value;

        public AccessToken(String value) {
            this.value = value;
        }
    }

    /**
     * Both tokens must be there; otherwise the sign-in failed.
     */
    public static ApiResult<AuthToken> buildAuthResult(LolaAuthService service, String auOneToken, String oidcIdToken) {
        // Null tokens become empty strings, and hasValidToken then decides whether the sign-in
        // succeeded. For example, a missing OIDC id token yields code 51, which fromCode maps to
        // OTHER.
        AuthToken token = new AuthToken(auOneToken != null ? auOneToken : "", oidcIdToken != null ? oidcIdToken : "");
        if (token.hasValidToken()) {
            return new ApiResult.SuccessResult<>(token, null);
        }
        return failure(new LolaLoginHelper.LoginError(51, ""));
    }

    /**
     * Without a LOLa session and with firstLogin false, the login screen opens; otherwise the
     * session is refreshed (a failed refresh asks for the data to be deleted).
     */
    @Override
    public Object signIn(ActivityProvider activityProvider, boolean firstLogin, Continuation<? super ApiResult<AuthToken>> continuation) {
        // The task callbacks, or the failure branch below, resume safe.
        SafeContinuation<ApiResult<AuthToken>> safe = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
        AuthManager manager = AuthManager.instance;
        LolaLoginHelper.LoginError status = initLola();
        if (status.code == 0) {
            // The login screen needs an activity. Without one, the status becomes 52, which
            // fromCode turns into NOT_LOGGED_IN.
            if (!firstLogin && !LolaLoginHelper.isLoggedIn()) {
                Activity activity = activityProvider.getActivity();
                status = activity == null
                        ? new LolaLoginHelper.LoginError(52, "")
                        : manager.runInBackground("01", new AuthStartTask(manager, activity, clientId,
                                new OidcParam2.OidcParamDetails(), new LolaInitLoginHandler(this, safe)));
            } else {
                status = manager.runInBackground("05", new TokenRefreshTask(manager, new LolaNeedDeleteCallback(this, safe)));
            }
        }
        // Any nonzero status, whether from init, a missing activity or starting a task, resumes
        // the caller here with its failure.
        if (status.code != 0) {
            safe.resumeWith(failure(status));
        }
        // This returns COROUTINE_SUSPENDED while a callback is still pending, otherwise the result
        // that was already set.
        return safe.getOrThrow();
    }

    /**
     * Moves the aST login over to LOLa: the aST token (no screen) is imported into LOLa.
     */
    @Override
    public Object refreshToken(ActivityProvider activityProvider, Continuation<? super ApiResult<AuthToken>> continuation) {
        SafeContinuation<ApiResult<AuthToken>> safe = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
        LolaLoginHelper.LoginError status = initLola();
        if (status.code != 0) {
            safe.resumeWith(failure(status));
            return safe.getOrThrow();
        }
        // importStep is the completion of astResult, so resuming astResult from the aST callback
        // runs ImportStep.resumeWith with the AccessToken result.
        ImportStep importStep = new ImportStep(safe);
        SafeContinuation<ApiResult<AccessToken>> astResult = new SafeContinuation<>(importStep);
        AstTokenCallback callback = new AstTokenCallback(astResult);
        Activity activity = activityProvider.getActivity();
        // When an activity exists, it goes to aST as well. Both forms ask for the au one token
        // type.
        auIdLogin.ASTResult started = activity != null
                ? sessionManager.getAuthToken(activity, AST_REQUEST_ID, auLoginInternal.TOKEN_TYPE_AUONE, true, callback)
                : sessionManager.getAuthToken(AST_REQUEST_ID, auLoginInternal.TOKEN_TYPE_AUONE, true, callback);
        // A nonzero start code is handed to the callback's onError, so the failure also reaches
        // astResult through the callback.
        if (started.getCode() != 0) {
            callback.onError(started);
        }
        // If the callback already resumed astResult synchronously, SafeContinuation returns the
        // value here instead of passing it to importStep. The value is therefore forwarded by hand
        // below.
        Object token = astResult.getOrThrow();
        if (token != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            importStep.resumeWith(token);
        }
        return safe.getOrThrow();
    }

    /**
     * Deletes the LOLa session and its pending OIDC data.
     */
    @Override
    public ApiResult<Unit> getAuthState() {
        LolaLoginHelper.LoginError status = initLola();
        if (status.code == 0) {
            // Data is cleared only after a successful init.
            status = AuthManager.instance.clearAllData();
        }
        // The double cast turns the raw ErrorResult from failure into ApiResult<Unit>.
        return status.code == 0 ? new ApiResult.SuccessResult<>(Unit.INSTANCE, null) : (ApiResult<Unit>) (ApiResult<?>) failure(status);
    }

    private LolaLoginHelper.LoginError initLola() {
        LoginManager sdk = LolaLoginHelper.instance;
        // The lock makes concurrent callers initialize the SDK only once. initialized is set only
        // on success, so a failed init is retried on the next call.
        synchronized (sdk) {
            if (sdk.initialized) {
                return new LolaLoginHelper.LoginError(0, "");
            }
            LolaLoginHelper.LoginError status = AuthManager.instance.initialize(context, clientId, clientSecret, environment);
            sdk.initialized = status.code == 0;
            return status;
        }
    }

    /**
     * The status code picks the reason: 52 gives NOT_LOGGED_IN, 51 and 53 to 56 give OTHER, and
     * anything else gives UNEXPECTED. The status message becomes the exception message.
     */
    private static ApiResult.ErrorResult failure(LolaLoginHelper.LoginError status) {
        return new ApiResult.ErrorResult(new LoginError.LoginFailure(
                LoginError.LoginFailure.LoginFailureReason.Companion.fromCode(status.code), status.message), null);
    }

    /**
     * Second step of the move to LOLa: imports the aST token, or passes the aST failure on.
     */
    private final class ImportStep implements Continuation<ApiResult<AccessToken>> {
        private final SafeContinuation<ApiResult<AuthToken>> result;

        ImportStep(SafeContinuation<ApiResult<AuthToken>> result) {
            this.result = result;
        }

        @Override
        public CoroutineContext getContext() {
            // The import step runs in the outer coroutine's context.
            return result.getContext();
        }

        @Override
        public void resumeWith(Object value) {
            // Any result other than success, such as an aST error, goes to the outer continuation
            // unchanged.
            if (!(value instanceof ApiResult.SuccessResult)) {
                result.resumeWith(value);
                return;
            }
            String token = ((AccessToken) ((ApiResult.SuccessResult<?>) value).getData()).value;
            AuthManager manager = AuthManager.instance;
            LolaLoginHelper.LoginError status = manager.runInBackground("04", new TokenImportTask(manager, token,
                    auLoginInternal.TOKEN_TYPE_AUONE, new LolaMigrationCallback(LolaAuthService.this, result)));
            // When the import task reports a nonzero status, the outer continuation is resumed
            // with that failure. Otherwise LolaMigrationCallback is left to resume it.
            if (status.code != 0) {
                result.resumeWith(failure(status));
            }
        }
    }
}
