/*
 * Returns the shared RemoteConfigManager from getInstance on every get call. The component is only
 * checked for null; none of its fields is read.
 */
package injection;

import dagger.internal.Preconditions;

import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigProvider implements javax.inject.Provider<Object> {
    public final AppComponent holder;

    public RemoteConfigProvider(AppComponent appComponent) {
        this.holder = appComponent;
    }

    @Override
    public final Object get() {
        // Fails fast when no component was supplied.
        this.holder.getClass();
        RemoteConfigManager instance = RemoteConfigManager.getInstance();
        // A null instance throws NullPointerException instead of being returned.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
