package app.auth4.task;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import app.auth.data.LoginTokenHandler;
import app.auth4.LolaLoginHelper;
import app.data.DataConverter;
import app.lola.error.LolaErrorCodes;
import app.lola.error.LolaStorageErrorCode;
import app.manifest.ManifestUtil;
import com.lanretix.android.lola.client.oidc.OidcManager;
import com.lanretix.android.lola.client.oidc.OidcParam2;
import com.lanretix.android.lola.secure.LOLaApi;
import com.lanretix.android.lola.secure.LOLaCore;
import com.lanretix.android.lola.secure.exception.LOLaException;
import java.util.HashMap;
import lola.LolaClient;

/**
 * Runs operations on the LOLa client. While a background task is running,
 * further calls are refused with status 5.
 */

public final class AuthManager {
    /**
     * Single shared instance. Its monitor guards running and serializes the synchronized
     * operations with the result posting below.
     */
    public static final AuthManager instance = new AuthManager();
    public final LolaClient core = LolaClient.instance;
    /**
     * Guarded by this object's monitor. runInBackground sets it, and postResultCallback and
     * postAuthResult clear it.
     */
    public boolean running;

    /**
     * The flag is set and the thread started under the lock, so two callers cannot both start a
     * task. Status 0 means the thread started, not that the task succeeded.
     */
    public final synchronized LolaLoginHelper.LoginError runInBackground(String tag, Runnable task) {
        if (this.running) {
            DataConverter.log(5, tag, "00", "");
            return new LolaLoginHelper.LoginError(5, "");
        } else {
            this.running = true;
            new Thread(task).start();
            DataConverter.log(0, tag, "00", "");
            return new LolaLoginHelper.LoginError(0, "");
        }
    }

    /**
     * Initializes the LOLa core for the given environment and builds the API.
     *
     * @param ctx          The application context.
     * @param clientId     The OP Client ID.
     * @param clientSecret The OP Client Secret.
     * @param environment  The environment key; unknown keys fall back to "release".
     * @return A {@link LolaLoginHelper.LoginError} indicating success or failure of the initialization process.
     */
    public final synchronized LolaLoginHelper.LoginError initialize(Context ctx, String clientId, String clientSecret, String environment) {
        if (this.running) {
            DataConverter.log(5, "00", "00", "");
            return new LolaLoginHelper.LoginError(5, "");
        } else {
            LolaClient client = this.core;
            Context appContext = ctx.getApplicationContext();
            LOLaCore lolaCore = client.core;
            LolaStorageErrorCode generatedConfig;

            try {
                String env = environment;
                HashMap<String, LOLaCore.Env> envMap = LolaClient.envMap;
                LOLaCore.Env id = envMap.get(env);

                // Fallback chain: the requested key, then the "release" entry, then Env.Release,
                // so the environment passed on is never null.
                if (id == null) {
                    String fallbackKey = "release";
                    id = envMap.get(fallbackKey);
                }
                if (id == null) {
                    id = LOLaCore.Env.Release;
                }
                LOLaCore.Env env1 = id;

                LOLaCore.Env env2 = env1;
                lolaCore.initialize(appContext, env2);
                lolaCore.getVersion();

                lolaCore.getVersion();
                // If initialize or buildApi throws, this assignment is skipped and api keeps its
                // earlier value.
                client.api = lolaCore.buildApi(clientId, clientSecret);
                generatedConfig = LolaErrorCodes.STORAGE_00_0;

            } catch (LOLaException e) {
                e.getMessage();
                generatedConfig = LolaStorageErrorCode.fromException(e);
            }

            return generatedConfig.toErrorDetail("00");
        }

    }

    /**
     * Returns the token holder of the client, or an empty one while a task is running.
     *
     * @return token status information.
     */
    public final synchronized LolaLoginHelper.TokenHolder getStatus() {
        // While a task runs, an empty TokenHolder is returned instead of reading from the client.
        if (this.running) {
            DataConverter.log(5, "09", "00", "");
            return new LolaLoginHelper.TokenHolder(null);
        } else {
            return this.core.fetchSecureString();
        }
    }

    /**
     * Stores the given string in the LOLa secure storage.
     *
     * @param token The string to store.
     * @return An object indicating the operation status.
     */
    public final synchronized LolaLoginHelper.LoginError storeSecret(String token) {
        if (this.running) {
            DataConverter.log(5, "08", "00", "");
            return new LolaLoginHelper.LoginError(5, "");
        } else {
            LolaClient client = this.core;
            client.getClass();
            LolaStorageErrorCode result;
            try {
                LOLaApi api = client.api;
                if (api == null) {
                    // A missing API gives STORAGE_00_3 here, while the background tasks use
                    // LOGIN_00_51_00.
                    result = LolaErrorCodes.STORAGE_00_3;
                } else {
                    api.storeSecureString(token);
                    result = LolaErrorCodes.STORAGE_00_0;
                }
            } catch (LOLaException e) {
                e.getMessage();
                result = LolaStorageErrorCode.fromException(e);
            }
            return result.toErrorDetail("08");
        }
    }

    /**
     * Requests tokens for the pending OIDC parameters on a background thread.
     *
     * @param handler A callback to handle the authentication result.
     * @return An object indicating the operation status.
     */
    public final LolaLoginHelper.LoginError authenticate(LoginTokenHandler handler) {
        // Not synchronized, so this check runs outside the lock; runInBackground takes the lock
        // only when starting the task.
        OidcManager oidcManager = OidcManager.getInstance();
        OidcParam2 oidcParam = oidcManager.getOidcParam();

        LolaStorageErrorCode result;
        LolaStorageErrorCode result2 = LolaErrorCodes.STORAGE_00_0;

        // All three values must be non-empty. Otherwise STORAGE_00_4 is returned and no thread
        // is started.
        if (oidcParam != null && ManifestUtil.isNotEmpty(oidcParam.codeVerifier) &&
                ManifestUtil.isNotEmpty(oidcParam.nonce) &&
                ManifestUtil.isNotEmpty(oidcParam.responseUrl)) {
            result = result2;
        } else {
            result = LolaErrorCodes.STORAGE_00_4;
        }
        // An identity comparison is enough because result is either result2 itself or the error
        // constant.
        if (result != result2) {
            return result.toErrorDetail("03");
        }
        return this.runInBackground("03", new AuthTokenTask(this, handler));
    }

    /**
     * Clears the LOLa cache and deletes the pending OIDC data.
     *
     * @return An object indicating the operation status.
     */
    public final synchronized LolaLoginHelper.LoginError clearAllData() {
        if (this.running) {
            DataConverter.log(5, "06", "00", "");
            return new LolaLoginHelper.LoginError(5, "");
        } else {
            LolaClient client = this.core;
            client.getClass();
            LolaStorageErrorCode result;

            try {
                client.core.clearAllCache();
                result = LolaErrorCodes.STORAGE_00_0;
            } catch (LOLaException e) {
                e.getMessage();
                result = LolaStorageErrorCode.fromException(e);
            }
            // Runs even when clearAllCache throws, so OIDC data is deleted on both outcomes.
            OidcManager.getInstance().deleteData();

            return result.toErrorDetail("06");

        }
    }

    /**
     * Clears running before posting, so the callback, which runs on the main thread, may start
     * another operation at once.
     */
    public static void postResultCallback(AuthManager manager, LolaLoginHelper.LoginCallback callback, LolaLoginHelper.LoginError result, Uri uri) {
        AuthManager m = manager;
        LolaLoginHelper.LoginCallback cb = callback;
        synchronized (m) {
            m.running = false;
            new Handler(Looper.getMainLooper()).post(new SuccessCallbackTask(result, cb, uri));
        }
    }

    /**
     * Same ordering for token results. Holding the lock keeps the flag reset in step with the
     * synchronized calls.
     */
    public static void postAuthResult(AuthManager manager, LolaLoginHelper.TokenLoginCallback callback, LolaLoginHelper.LoginError result, LolaClient.SessionInfo tokens) {
        AuthManager m = manager;
        LolaLoginHelper.TokenLoginCallback cb = callback;
        synchronized (m) {
            m.running = false;
            new Handler(Looper.getMainLooper()).post(new ResultCallbackTask(result, cb, tokens));
        }
    }
}
