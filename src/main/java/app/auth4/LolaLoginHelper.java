/*
 * Reports whether the shared LoginManager holds a refresh token, and declares callback interfaces
 * and small value holders for login results. The manager is read once when the class loads.
 * isLoggedIn() then locks on that same object while it reads the session client's API, so the
 * manager must be initialized before it is called.
 */
package app.auth4;

import app.login.LoginManager;

import com.lanretix.android.lola.secure.LOLaApi;
import com.lanretix.android.lola.secure.exception.LOLaException;

import lola.LolaClient;

public final class LolaLoginHelper {
    public static final LoginManager instance;

    static {
        LoginManager unusedRead = LoginManager.instance;
        LoginManager loginManager;
        // The value read under the LoginManager.class lock is fixed for the life of this class, so
        // a LoginManager.instance assigned later is not seen here.
        synchronized (LoginManager.class) {
            loginManager = LoginManager.instance;
        }
        instance = loginManager;
    }

    public static boolean isLoggedIn() {
        boolean z;
        LoginManager manager = instance;
        synchronized (manager) {
            // An uninitialized manager throws IllegalStateException before any token check.
            if (manager.initialized) {
                LolaClient lolaClient = manager.session.client;
                lolaClient.getClass();
                // Starts as false, so a null api or a LOLaException both report not logged in.
                z = false;
                try {
                    LOLaApi lOLaApi = lolaClient.api;
                    if (lOLaApi != null) {
                        // Being logged in is judged by hasRefreshToken() alone.
                        boolean hasRefreshToken = lOLaApi.hasRefreshToken();
                        String.valueOf(hasRefreshToken);
                        z = hasRefreshToken;
                    }
                } catch (LOLaException e) {
                    e.getMessage();
                }
                String.valueOf(z);
            } else {
                throw new IllegalStateException("auIdLoginLola is not initialized");
            }
        }
        return z;
    }

    public interface LoginCallback {
        void onFailure(LoginError loginError);

        void onSuccess();
    }

    public interface TokenLoginCallback {
        void onFailure(LoginError loginError);

        void onSuccess(String str, String str2);
    }

    /**
     * Immutable pair of a numeric code and a message, handed to onFailure of either callback.
     */
    public static final class LoginError {
        public final int code;
        public final String message;

        public LoginError(int i, String str) {
            this.code = i;
            this.message = str;
        }
    }

    public static final class TokenHolder {
        public final String value;

        public TokenHolder(String str) {
            this.value = str;
        }
    }

    public static final class SessionInfo {
        public String token;
    }
}
