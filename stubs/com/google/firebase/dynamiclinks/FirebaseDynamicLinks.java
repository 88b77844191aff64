// Stand-in for Firebase Dynamic Links' entry class (firebase-dynamic-links, not served): the type
// its component registrar hands out; no links are resolved.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    @NonNull
    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks() {
            };
        }
        return instance;
    }

    /** No link service here: every intent resolves, at once, to no link (null). */
    @NonNull
    public Task<PendingDynamicLinkData> getDynamicLink(@NonNull Intent intent) {
        return Tasks.forResult(null);
    }
}
