package app.login;

import app.auth.data.LoginTokenHandler;
import app.auth4.LolaLoginHelper;
import app.auth4.task.AuthManager;
import lola.LolaClient;

/**
 * State of the app's LOLa login: whether the LOLa client has been initialized for this process,
 * and the session holding the client.
 */
public final class LoginManager {
    public static final LoginManager instance = new LoginManager();

    /**
     * Set once the LOLa client has been initialized; guarded by this object's monitor.
     */
    public boolean initialized;
    public final Session session = new Session();

    public static final class Session {
        public final LolaClient client = LolaClient.instance;

        /**
         * Requests the tokens for the finished OIDC authorization. A request that cannot start
         * (no pending authorization, another task running) is reported to the handler at once.
         */
        public void login(LoginTokenHandler handler) {
            LolaLoginHelper.LoginError status = AuthManager.instance.authenticate(handler);
            if (status.code != 0) {
                handler.onFailure(status);
            }
        }
    }

    private LoginManager() {
    }
}
