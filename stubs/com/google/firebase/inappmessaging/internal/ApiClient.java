// Stands in for In-App Messaging's ApiClient, which no registry serves; nothing is fetched. Its
// constructor takes what the app's copy of its provider hands it and keeps none of it.
package com.google.firebase.inappmessaging.internal;

import android.app.Application;
import app.clock.Clock;
import com.google.firebase.FirebaseApp;
import util.supplier.Supplier2;

public class ApiClient {
    public ApiClient(Supplier2<GrpcClient> grpcClient, FirebaseApp firebaseApp, Application application,
            Clock clock, ProviderInstaller providerInstaller) {
    }
}
