/*
 * Hands authentication to the OidcManager singleton, passing the stored activity, client id and
 * parameters together with a callback. Both callback branches go through
 * AuthManager.postResultCallback, which clears the manager's running flag under its lock and posts
 * a SuccessCallbackTask to the main looper. That flag is therefore left as it is until OidcManager
 * calls onSuccess or onFailure. Both results carry the tag "01".
 */
package app.auth4.task;

import android.app.Activity;
import android.net.Uri;
import app.auth.data.LolaInitLoginHandler;
import app.auth4.LolaLoginHelper;
import app.lola.error.LolaErrorCode;
import app.lola.error.LolaErrorCodes;
import com.lanretix.android.lola.client.oidc.OidcManager;
import com.lanretix.android.lola.client.oidc.OidcParam2;

/**
 * Starts authentication through the OidcManager singleton with the stored activity, client id and
 * parameters. run() itself reports no result: the OIDC callback posts it to the listener.
 */
public final class AuthStartTask implements Runnable {
    public final AuthManager manager;
    public final Activity activity;
    public final String clientId;
    public final OidcParam2.OidcParamDetails authParams;
    public final LolaLoginHelper.LoginCallback listener;

    public AuthStartTask(AuthManager manager, Activity activity, String id, OidcParam2.OidcParamDetails param, LolaInitLoginHandler handler) {
        this.manager = manager;
        this.activity = activity;
        this.clientId = id;
        this.authParams = param;
        this.listener = handler;
    }

    @Override
    public final void run() {
        OidcManager oidcManager = OidcManager.getInstance();
        OidcManager.AuthenticationCallback oidcCallback = new OidcManager.AuthenticationCallback() {
            @Override
            public void onSuccess(OidcParam2 oidcParam) {
                // On success, the Uri is parsed from the responseUrl of the parameters that
                // OidcManager hands back.
                AuthManager.postResultCallback(manager, listener, LolaErrorCodes.LOGIN_00_0.toErrorDetail("01", null), Uri.parse(oidcParam.responseUrl));
            }

            @Override
            public void onFailure(LolaErrorCode error) {
                // The failure path turns the OIDC error into a detail under the same tag and
                // passes no Uri.
                AuthManager.postResultCallback(manager, listener, error.toErrorDetail("01", null), null);
            }
        };
        // Any outcome comes back only through oidcCallback, not from this call.
        oidcManager.startAuthentication(this.activity, this.clientId, this.authParams, oidcCallback);
    }
}
