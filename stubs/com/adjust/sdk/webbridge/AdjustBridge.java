// Stand-in for Adjust's web bridge (com.adjust.sdk:adjust-android-webbridge), which no registry
// here serves: the bridge that lets a web page's JavaScript report attribution events to Adjust.
// No attribution service runs here, so registering a web view adds no JavaScript interface.
package com.adjust.sdk.webbridge;

import android.app.Application;
import android.webkit.WebView;

public final class AdjustBridge {

    private AdjustBridge() {
    }

    /** Registers the web view with the bridge; here the page gets no Adjust interface. */
    public static void registerAndGetInstance(Application application, WebView webView) {
    }
}
