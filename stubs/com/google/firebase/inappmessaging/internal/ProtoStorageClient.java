// Stands in for firebase-inappmessaging's ProtoStorageClient (the library is not served): the
// file-backed store that the app's copies of its storage providers open by file name. Nothing is
// fetched or shown here, so nothing is read or written.
package com.google.firebase.inappmessaging.internal;

import android.app.Application;

public class ProtoStorageClient {
    public ProtoStorageClient(Application application, String fileName) {
    }
}
