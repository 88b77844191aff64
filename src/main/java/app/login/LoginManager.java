package app.login;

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
    }

    private LoginManager() {
    }
}
