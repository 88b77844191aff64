// Stands in for firebase-inappmessaging's InAppMessageStreamManager (the library is not served):
// only the impression store that the app's copy of its already-impressed filter reads.
package com.google.firebase.inappmessaging.internal;

public class InAppMessageStreamManager {
    public final ImpressionStorageClient impressionStorageClient;

    public InAppMessageStreamManager(ImpressionStorageClient impressionStorageClient) {
        this.impressionStorageClient = impressionStorageClient;
    }
}
