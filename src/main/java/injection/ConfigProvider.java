/*
 * Returns the component's remote-config Provider on every get call; the result is the Provider
 * object itself, not a RemoteConfigComponent.
 */
package injection;

import com.google.firebase.remoteconfig.RemoteConfigComponent;

import dagger.internal.Preconditions;

public final class ConfigProvider implements javax.inject.Provider<Object> {
    public final AppComponent holder;

    public ConfigProvider(AppComponent appComponent) {
        this.holder = appComponent;
    }

    @Override
    public final Object get() {
        com.google.firebase.inject.Provider<RemoteConfigComponent> provider = this.holder.configProvider;
        // Throws NullPointerException if the field is null, instead of returning it.
        Preconditions.checkNotNullFromProvides(provider);
        return provider;
    }
}
