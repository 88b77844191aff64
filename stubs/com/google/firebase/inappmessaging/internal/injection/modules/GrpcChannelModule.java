// Stands in for In-App Messaging's GrpcChannelModule, which no registry serves; nothing is fetched.
// The app's copy of its channel provider only checks it is set.
package com.google.firebase.inappmessaging.internal.injection.modules;

public class GrpcChannelModule {
}
