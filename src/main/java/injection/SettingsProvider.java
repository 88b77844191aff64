/*
 * Returns the component's FirebaseInstallationsApi, held in the field named settings, on every get
 * call. A null value throws NullPointerException.
 */
package injection;

import dagger.internal.Preconditions;

public final class SettingsProvider implements javax.inject.Provider<Object> {
    public final AppComponent holder;

    public SettingsProvider(AppComponent appComponent) {
        this.holder = appComponent;
    }

    @Override
    public final Object get() {
        com.google.firebase.installations.FirebaseInstallationsApi settings = this.holder.settings;
        Preconditions.checkNotNullFromProvides(settings);
        return settings;
    }
}
