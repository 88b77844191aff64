/*
 * Asks the client's LOLa API to refresh the tokens it already holds, and converts the
 * TokenResponse into a SessionInfo. The task needs no input beyond the manager and the callback. A
 * missing API or a LOLaException also becomes a LolaResult. Each of these outcomes is posted
 * through AuthManager.postAuthResult under tag "05", and that call clears the running flag.
 */
package app.auth4.task;

import app.auth.data.LolaNeedDeleteCallback;
import app.auth4.LolaLoginHelper;
import app.lola.error.LolaErrorCode;
import app.lola.error.LolaErrorCodes;
import com.lanretix.android.lola.secure.LOLaApi;
import com.lanretix.android.lola.secure.TokenResponse;
import com.lanretix.android.lola.secure.exception.LOLaException;
import lola.LolaClient;

/**
 * Refreshes the stored tokens through {@link LOLaApi#refreshAuthToken} and reports the result.
 */
public final class TokenRefreshTask implements Runnable {
    public final AuthManager manager;
    public final LolaLoginHelper.TokenLoginCallback callback;

    public TokenRefreshTask(AuthManager manager, LolaNeedDeleteCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LolaClient client = this.manager.core;
        // getClass() throws NullPointerException when core is null, before the try block.
        client.getClass();
        LolaClient.LolaResult result;

        try {
            // The API is read once into a local, so the null check and the refresh call use the
            // same reference.
            LOLaApi api = client.api;
            // Without an API, the task reports LOGIN_00_51_00 instead of calling out; the result
            // is still posted below.
            if (api == null) {
                LolaErrorCode error = LolaErrorCodes.LOGIN_00_51_00;
                result = new LolaClient.LolaResult(null, error, null);
            } else {
                TokenResponse response = api.refreshAuthToken();

                String accessToken = response.getAccessToken();
                long expiresIn = response.getExpiresIn();
                String idToken = response.getIdToken();
                String auoneToken = response.getAuoneToken();
                String auoneUrl = response.getAuoneUrl();

                // SessionInfo takes the ID token before expiresIn.
                LolaClient.SessionInfo session = new LolaClient.SessionInfo(accessToken, idToken, expiresIn, auoneToken, auoneUrl);

                result = new LolaClient.LolaResult(session);
            }
        } catch (LOLaException e) {
            e.getMessage();
            result = new LolaClient.LolaResult(e, "05");
        }

        // The detail is built on the success path too, under the same tag "05" as the exception
        // path.
        LolaLoginHelper.LoginError onFailure = result.errorInfo.toErrorDetail("05", result.errorCode);
        LolaClient.SessionInfo onSuccess = result.session;
        AuthManager.postAuthResult(this.manager, this.callback, onFailure, onSuccess);
    }
}
