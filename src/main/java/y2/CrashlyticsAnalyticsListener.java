package y2;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;

import java.util.Locale;

public final class CrashlyticsAnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    public AnalyticsEventReceiver crashlyticsOriginReceiver;
    public AnalyticsEventReceiver breadcrumbReceiver;

    @Override
    public final void onMessageTriggered(int id, @Nullable Bundle bundle) {
        Locale locale = Locale.US;
        String message = "Analytics listener received message. ID: " + id + ", Extras: " + bundle;
        // The message is written only when the verbose level is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        String name = bundle == null ? null : bundle.getString("name");
        if (name != null) {
            Bundle params = bundle.getBundle("params");
            if (params == null) {
                // Missing params become an empty bundle, so the "_o" lookup below returns null and
                // the event is routed to breadcrumbReceiver.
                params = new Bundle();
            }
            AnalyticsEventReceiver listener;
            // Events whose "_o" param is exactly "clx" go to crashlyticsOriginReceiver. All others,
            // including those with no "_o", go to breadcrumbReceiver.
            if ("clx".equals(params.getString("_o"))) {
                listener = this.crashlyticsOriginReceiver;
            } else {
                listener = this.breadcrumbReceiver;
            }
            // Either listener may be unset, in which case the event is dropped.
            if (listener != null) {
                listener.onEvent(name, params);
            }
        }
    }
}
