package app.di2;

import android.app.Application;
import com.google.firebase.inappmessaging.internal.ProtoStorageClient;
import congestion.SharingStartedPolicy;
import util.supplier.Supplier2;

/**
 * Each call opens a new ProtoStorageClient under this file name. The name must stay distinct from the
 * other stores' file names.
 */
public final class RateLimitStoreProvider implements Supplier2 {
    public final SharingStartedPolicy module;
    public final Supplier2<Application> applicationProvider;

    public RateLimitStoreProvider(SharingStartedPolicy policyComponent, Supplier2<Application> appSupplier) {
        this.module = policyComponent;
        this.applicationProvider = appSupplier;
    }

    @Override
    public final Object get() {
        Application appInstance = this.applicationProvider.get();
        this.module.getClass();
        return new ProtoStorageClient(appInstance, "rate_limit_store_file");
    }
}
