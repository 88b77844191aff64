package app.auth4.task;

import android.app.Activity;
import app.auth.data.LolaInitLoginHandler;
import app.auth4.LolaLoginHelper;
import com.lanretix.android.lola.client.oidc.OidcManager;
import com.lanretix.android.lola.client.oidc.OidcParam2;

/**
 * Starts authentication through the OidcManager singleton with the stored activity, client id and
 * parameters. run() itself reports no result.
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
        OidcManager.AuthenticationCallback oidcCallback = new OidcManager.AuthenticationCallback() {};
        oidcManager.startAuthentication(this.activity, this.clientId, this.authParams, oidcCallback);
    }
}
