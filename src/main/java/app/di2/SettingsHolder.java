/*
 * Holds a FirebaseApp. ChannelStubProvider only null-checks this holder.
 */
package app.di2;

import com.google.firebase.FirebaseApp;

public final class SettingsHolder {
    public final FirebaseApp settings;

    public SettingsHolder(FirebaseApp settings) {
        this.settings = settings;
    }
}
