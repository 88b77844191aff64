// Stands in for In-App Messaging's DeveloperListenerManager, which no registry serves; nothing is
// fetched. The app only passes it on to MetricsLoggerClient.
package com.google.firebase.inappmessaging.internal;

public class DeveloperListenerManager {
}
