/*
 * Exchanges the pending OIDC code verifier, response URL and nonce for tokens through the client's
 * LOLa API, and delivers the outcome through AuthManager.postAuthResult. AuthManager.authenticate
 * checks these three values before it starts this task, and they are read again here on the worker
 * thread. A missing API, empty values and a LOLaException each end in one LolaResult that is then
 * posted. The OIDC data is deleted only after posting.
 */
package app.auth4.task;

import app.auth.data.LoginTokenHandler;
import app.auth4.LolaLoginHelper;
import app.lola.error.LolaErrorCode;
import app.lola.error.LolaErrorCodes;
import app.manifest.ManifestUtil;
import com.lanretix.android.lola.client.oidc.OidcManager;
import com.lanretix.android.lola.client.oidc.OidcParam2;
import com.lanretix.android.lola.secure.TokenRequestParam;
import com.lanretix.android.lola.secure.TokenResponse;
import com.lanretix.android.lola.secure.exception.LOLaException;
import lola.LolaClient;

/**
 * Requests tokens for the pending OIDC parameters, reports the result on the main thread
 * and then deletes the OIDC data.
 */
public final class AuthTokenTask implements Runnable {
    public final AuthManager manager;
    public final LolaLoginHelper.TokenLoginCallback callback;

    public AuthTokenTask(AuthManager manager, LoginTokenHandler callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LolaClient client = this.manager.core;

        // getClass() throws NullPointerException when core is null, so a missing client fails
        // before the try block instead of producing a LolaResult.
        client.getClass();
        LolaClient.LolaResult result;

        try {
            // Without an API, the task reports LOGIN_00_51_00 instead of calling out; the result
            // is still posted below.
            if (client.api == null) {
                LolaErrorCode storageHandler = LolaErrorCodes.LOGIN_00_51_00;
                result = new LolaClient.LolaResult(null, storageHandler, null);

            } else {
                OidcManager oidcManager = OidcManager.getInstance();
                OidcParam2 authData = oidcManager.getOidcParam();
                // The OIDC data is read again on this thread. A null object or any empty value
                // gives LOGIN_00_51_00 rather than an exception.
                if (authData == null) {
                    LolaErrorCode error = LolaErrorCodes.LOGIN_00_51_00;
                    result = new LolaClient.LolaResult(null, error, null);
                } else {

                    String codeVerifier = authData.codeVerifier;
                    String responseUrl = authData.responseUrl;
                    String nonce = authData.nonce;

                    if (ManifestUtil.isNotEmpty(codeVerifier)
                            && ManifestUtil.isNotEmpty(responseUrl)
                            && ManifestUtil.isNotEmpty(nonce)) {

                        // TokenRequestParam takes the values in the order verifier, response URL,
                        // nonce.
                        TokenRequestParam request = new TokenRequestParam(codeVerifier, responseUrl, nonce);

                        // getAuthToken can throw LOLaException. The catch below turns that into a
                        // result tagged "03", so the callback is still posted.
                        TokenResponse response = client.api.getAuthToken(request);

                        String accessToken = response.getAccessToken();
                        long expiresIn = response.getExpiresIn();
                        String idToken = response.getIdToken();
                        String auoneToken = response.getAuoneToken();
                        String auoneUrl = response.getAuoneUrl();

                        // SessionInfo takes the ID token before expiresIn, an order that differs
                        // from the getters above.
                        LolaClient.SessionInfo info = new LolaClient.SessionInfo(accessToken, idToken, expiresIn, auoneToken, auoneUrl);

                        result = new LolaClient.LolaResult(info);

                    } else {
                        LolaErrorCode error = LolaErrorCodes.LOGIN_00_51_00;
                        result = new LolaClient.LolaResult(null, error, null);
                    }
                }
            }
        } catch (LOLaException e) {
            // The exception path builds its result with tag "03", the same tag the detail below
            // uses.
            result = new LolaClient.LolaResult(e, "03");
        }

        // The detail is built on the success path too. ResultCallbackTask later reads its code to
        // choose between onSuccess and onFailure.
        LolaLoginHelper.LoginError onFailure = result.errorInfo.toErrorDetail("03", result.errorCode);

        LolaClient.SessionInfo onSuccess = result.session;
        // postAuthResult clears the running flag under the manager's lock and posts a
        // ResultCallbackTask to the main looper. The callback therefore runs on the main thread,
        // after this thread has moved on.
        AuthManager.postAuthResult(manager, callback, onFailure, onSuccess);
        // Deletion happens on success and on failure alike, so this task never exchanges the same
        // parameters twice.
        OidcManager.getInstance().deleteData();
    }
}
