/*
 * Adapts a Tasks success callback to a Function1 and passes the task's result unchanged to the
 * wrapped GeofenceRemovalCallback.
 */
package app.datasource;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class GeofenceSuccessListener implements OnSuccessListener {
    public final Function1 callback;

    public GeofenceSuccessListener(GeofenceRemovalCallback geofenceRemovalCallback) {
        this.callback = geofenceRemovalCallback;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.callback.invoke(obj);
    }
}
