package app.di2;

import android.app.Application;
import com.google.firebase.inappmessaging.internal.ProtoStorageClient;
import congestion.SharingStartedPolicy;
import util.supplier.Supplier2;

/**
 * Each call opens a new ProtoStorageClient under this file name. The name must stay distinct from the
 * other stores' file names.
 */
public final class EligibleCampaignsStoreProvider implements Supplier2 {
    public final SharingStartedPolicy module;
    public final Supplier2<Application> applicationProvider;

    public EligibleCampaignsStoreProvider(SharingStartedPolicy component, Supplier2<Application> supplier) {
        this.module = component;
        this.applicationProvider = supplier;
    }

    @Override
    public final Object get() {
        Application app = this.applicationProvider.get();
        this.module.getClass();
        return new ProtoStorageClient(app, "fiam_eligible_campaigns_cache_file");
    }
}
