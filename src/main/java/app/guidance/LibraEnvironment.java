/*
 * Declares what the host must supply to guidance code: the Android context and storage path,
 * holders for route options, config, formatting and reports, the map datum, a notification driver
 * and preferences. Every accessor is annotated non-null, so implementations must not return null.
 */
package app.guidance;

import android.content.Context;

import androidx.annotation.NonNull;

import app.store.ComponentHolder;
import app.store.ConfigHolder;
import app.store.NamedStore;
import app.store.StateHolder;

import com.sysazo.components.common.location.NTDatum;

import prefs.Preferences;

public interface LibraEnvironment {
    @NonNull Context getContext();

    @NonNull String getTag();

    /** アプリのファイル保存先ディレクトリのパス. */
    @NonNull String getFilesPath();

    @NonNull
    NamedStore getRouteOptions();

    @NonNull
    NTDatum getDatum();

    @NonNull
    ComponentHolder getConfig();

    @NonNull
    ConfigHolder getFormatter();

    @NonNull
    NotificationDriver getDelegate();

    @NonNull
    StateHolder getReport();

    @NonNull
    Preferences getPreferences();
}
