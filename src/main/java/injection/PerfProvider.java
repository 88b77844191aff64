/*
 * Returns the shared ConfigResolver from getInstance on every get call. The component is only
 * checked for null; none of its fields is read.
 */
package injection;

import dagger.internal.Preconditions;

public final class PerfProvider implements javax.inject.Provider<Object> {
    public final AppComponent holder;

    public PerfProvider(AppComponent appComponent) {
        this.holder = appComponent;
    }

    @Override
    public final Object get() {
        // Fails fast when no component was supplied.
        this.holder.getClass();
        com.google.firebase.perf.config.ConfigResolver instance = com.google.firebase.perf.config.ConfigResolver.getInstance();
        // A null instance throws NullPointerException instead of being returned.
        Preconditions.checkNotNullFromProvides(instance);
        return instance;
    }
}
