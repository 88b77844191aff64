// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (firebase-dynamic-links, not
// served): the resolved link of an intent; the stand-in's FirebaseDynamicLinks resolves none.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import androidx.annotation.Nullable;

public class PendingDynamicLinkData {
    @Nullable
    private Uri link;

    @Nullable
    public Uri getLink() {
        return link;
    }
}
