/*
 * Holds the one process-wide LOLaCore. An app calls initialize with a Context and an Env, then
 * gets per-client LOLaApi objects from buildApi. Every read and write those objects make goes
 * through storage(), which fails with ERROR_NOT_INITIALIZED until initialize has run. All clients
 * share one private preferences file and keep their own keys apart by client id, so clearAllCache
 * empties every client at once.
 */
package com.lanretix.android.lola.secure;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanretix.android.lola.secure.exception.LOLaException;
import com.lanretix.android.lola.secure.exception.SecureStorageException;
import com.lanretix.android.lola.secure.exception.UnexpectedException;

/**
 * Entry point of the LOLa secure SDK: initialized once per process for an environment, it builds
 * the LOLaApi of a client and owns the SDK's storage (the app's private preferences).
 */
public final class LOLaCore {

    /**
     * Server environment.
     */
    public enum Env {
        Release,
        K1,
        K3,
    }

    static final String PREF_NAME = "com.lanretix.android.lola.secure";
    private static final String VERSION = "1.0.0";
    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final LOLaCore INSTANCE = new LOLaCore();

    private Context context;
    private Env env;

    private LOLaCore() {
    }

    public static LOLaCore getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Env env) throws LOLaException {
        if (context == null || env == null) {
            throw new UnexpectedException(1, 0, "context and env are required");
        }
        // Only the application context is kept, so the singleton holds no Activity; a second
        // initialize call replaces both context and env.
        this.context = context.getApplicationContext();
        this.env = env;
    }

    public String getVersion() {
        return VERSION;
    }

    public synchronized Env getEnv() {
        return env;
    }

    /**
     * buildApi does not check initialize; a missing context only shows up later, when the LOLaApi
     * first reaches storage().
     */
    public synchronized LOLaApi buildApi(String clientId, String clientSecret) throws LOLaException {
        if (clientId == null || clientId.isEmpty() || clientSecret == null || clientSecret.isEmpty()) {
            throw new UnexpectedException(2, 1, "client id and secret are required");
        }
        return new LOLaApi(this, clientId, clientSecret);
    }

    /**
     * Deletes every token and stored string of every client.
     */
    public synchronized void clearAllCache() throws LOLaException {
        // commit writes synchronously and returns false on failure, which is reported as
        // ERROR_WRITE.
        if (!storage().edit().clear().commit()) {
            throw new SecureStorageException(SecureStorageException.ERROR_WRITE, "clear failed");
        }
    }

    synchronized SharedPreferences storage() throws SecureStorageException {
        // Set only by initialize, so this check is what ties every storage access to a prior
        // initialize call.
        if (context == null) {
            throw new SecureStorageException(SecureStorageException.ERROR_NOT_INITIALIZED, "LOLaCore is not initialized");
        }
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
