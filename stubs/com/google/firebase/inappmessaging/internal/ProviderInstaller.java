// Stands in for In-App Messaging's ProviderInstaller, which no registry serves; nothing is fetched.
// The app only passes it on to ApiClient.
package com.google.firebase.inappmessaging.internal;

public class ProviderInstaller {
}
