/*
 * Keeps one process-wide instance that writes an orientation int to a private preferences file and
 * reads it back, falling back to portrait when nothing has been stored.
 */
package com.lanretix.android.ast.client.screenorientation;

import android.content.Context;
import android.content.pm.ActivityInfo;

/**
 * Screen orientation of the login screens, set through setScreenOrientation and kept in the app's
 * preferences. Portrait until set.
 */
public class ScreenOrientation {
    private static final String PREF_NAME = "com.lanretix.android.ast.screen_orientation";
    private static final String KEY_ORIENTATION = "orientation";
    private static final ScreenOrientation mOwnInstance = new ScreenOrientation();

    private ScreenOrientation() {
    }

    public static ScreenOrientation getInstance() {
        return mOwnInstance;
    }

    public void setOrientation(Context context, int orientation) {
        // apply() writes to disk asynchronously, but getOrientation in the same process still sees
        // the new value at once from the in-memory preferences.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_ORIENTATION, orientation).apply();
    }

    public int getOrientation(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
