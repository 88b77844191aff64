package app.di2;

import app.config.AppConfig;
import app.data.StreamHolder;
import app.util.json.JsonHelper;
import util.supplier.Supplier2;

/**
 * Builds a new StreamHolder from the supplied AppConfig on every call, so callers never share one
 * through this provider.
 */
public final class HolderProvider implements Supplier2 {
    public final JsonHelper module;
    public final Supplier2<AppConfig> delegateProvider;

    public HolderProvider(JsonHelper appConfigModule, Supplier2<AppConfig> supplier) {
        this.module = appConfigModule;
        this.delegateProvider = supplier;
    }

    @Override
    public final Object get() {
        AppConfig conf = this.delegateProvider.get();
        // Throws NullPointerException if module is null.
        this.module.getClass();
        return new StreamHolder(conf);
    }
}
