// Stands in for In-App Messaging's ApiClient, which no registry serves; nothing is fetched. Only
// what the app's copy of its provider hands it; no campaign is ever fetched.
package com.google.firebase.inappmessaging.internal;

import android.app.Application;
import app.clock.Clock;
import com.google.firebase.FirebaseApp;
import util.supplier.Supplier2;

public class ApiClient {
    public final Supplier2<GrpcClient> grpcClient;
    public final FirebaseApp firebaseApp;
    public final Application application;
    public final Clock clock;
    public final ProviderInstaller providerInstaller;

    public ApiClient(Supplier2<GrpcClient> grpcClient, FirebaseApp firebaseApp, Application application,
            Clock clock, ProviderInstaller providerInstaller) {
        this.grpcClient = grpcClient;
        this.firebaseApp = firebaseApp;
        this.application = application;
        this.clock = clock;
        this.providerInstaller = providerInstaller;
    }
}
