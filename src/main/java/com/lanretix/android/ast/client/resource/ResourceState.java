/*
 * Holds resource update state for the whole process as a single instance. The updating flag lives
 * in memory only and is reset when the process restarts. The WebView cache-clear flag is stored in
 * private SharedPreferences and is one-shot: setNeedsWebviewCacheClear raises it, and the first
 * needsWebViewCacheClear that reads true clears it.
 */
package com.lanretix.android.ast.client.resource;

import android.content.Context;
import android.content.SharedPreferences;

final class ResourceState {
    private boolean isUpdating;
    private static ResourceState ownInstance = new ResourceState();
    private static final String PREFERENCE_NAME = "com.lanretix.android.ast.resource_state";
    private static final String KEY_NEEDS_WEBVIEW_CACHE_CLEAR = "needs_webview_cache_clear";

    private ResourceState() {
        isUpdating = false;
    }

    public static ResourceState getInstance() {
        return ownInstance;
    }

    private void setNeedsWebviewCacheClearToSharedPreference(Context context, boolean enabled) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_NEEDS_WEBVIEW_CACHE_CLEAR, enabled);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public synchronized boolean isUpdating() {
        return isUpdating;
    }

    public synchronized boolean needsWebViewCacheClear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        boolean result = sharedPreferences.getBoolean(KEY_NEEDS_WEBVIEW_CACHE_CLEAR, false);

        // Clearing on read means a second call returns false until the flag is set again.
        if (result) {
            setNeedsWebviewCacheClearToSharedPreference(context, false);
        }

        return result;
    }

    public synchronized void setNeedsWebviewCacheClear(Context context) {
        setNeedsWebviewCacheClearToSharedPreference(context, true);
    }

    public synchronized void setUpdating(boolean bUpdating) {
        isUpdating = bUpdating;
    }
}
