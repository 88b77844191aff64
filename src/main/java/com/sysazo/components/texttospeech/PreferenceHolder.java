/*
 * Mutable holder for one SharedPreferences reference, set and read directly.
 */
package com.sysazo.components.texttospeech;

import android.content.SharedPreferences;

public final class PreferenceHolder {
    public SharedPreferences preferences;
}
