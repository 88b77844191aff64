/*
 * Sends the stored source token and type to the LOLa API's importTokenFromAST and turns the
 * returned TokenResponse into a SessionInfo. A missing API or a LOLaException also becomes a
 * LolaResult. On each of these paths AuthManager.postAuthResult is reached, and it clears the
 * manager's running flag. Unlike AuthTokenTask, this task deletes no OIDC data afterwards.
 */
package app.auth4.task;

import app.auth.data.LolaMigrationCallback;
import app.auth4.LolaLoginHelper;
import app.lola.error.LolaErrorCode;
import app.lola.error.LolaErrorCodes;
import com.lanretix.android.lola.secure.ImportParam;
import com.lanretix.android.lola.secure.TokenResponse;
import com.lanretix.android.lola.secure.exception.LOLaException;
import lola.LolaClient;

/**
 * Imports tokens from the given values through the LOLa API and reports the result.
 */
public final class TokenImportTask implements Runnable {
    public final AuthManager manager;
    public final String sourceToken;
    public final String sourceType;
    public final LolaLoginHelper.TokenLoginCallback callback;

    public TokenImportTask(AuthManager manager, String sourceToken, String sourceType, LolaMigrationCallback callback) {
        this.manager = manager;
        this.sourceToken = sourceToken;
        this.sourceType = sourceType;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LolaClient instance = this.manager.core;
        String token = this.sourceToken;
        String type = this.sourceType;

        // getClass() throws NullPointerException when core is null, before any result exists.
        instance.getClass();
        LolaClient.LolaResult result;

        try {
            // Without an API, the task reports LOGIN_00_51_00 instead of calling out; the result
            // is still posted below.
            if (instance.api == null) {
                LolaErrorCode errorCode = LolaErrorCodes.LOGIN_00_51_00;
                result = new LolaClient.LolaResult(null, errorCode, null);
            } else {
                // The token and type go into ImportParam as given, with no emptiness check like
                // the one AuthTokenTask makes.
                ImportParam importParam = new ImportParam(token, type);
                TokenResponse tokenResponse = instance.api.importTokenFromAST(importParam);

                String accessToken = tokenResponse.getAccessToken();
                long expiresIn = tokenResponse.getExpiresIn();
                String idToken = tokenResponse.getIdToken();
                String auoneToken = tokenResponse.getAuoneToken();
                String auoneUrl = tokenResponse.getAuoneUrl();

                LolaClient.SessionInfo session = new LolaClient.SessionInfo(accessToken, idToken, expiresIn, auoneToken, auoneUrl);

                result = new LolaClient.LolaResult(session);
            }
        } catch (LOLaException e) {
            e.getMessage();
            // The tag "04" given here matches the tag of the detail built below.
            result = new LolaClient.LolaResult(e, "04");
        }

        // The detail is built on the success path too, and its code decides which branch
        // ResultCallbackTask takes.
        LolaLoginHelper.LoginError onFailure = result.errorInfo.toErrorDetail("04", result.errorCode);
        LolaClient.SessionInfo onSuccess = result.session;
        // Posting also clears the running flag under the manager's lock.
        AuthManager.postAuthResult(this.manager, this.callback, onFailure, onSuccess);
    }
}
