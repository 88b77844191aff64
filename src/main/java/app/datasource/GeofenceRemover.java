/*
 * Removes the geofences named in the list through the geofencing client and suspends the caller
 * until the returned task settles. On success, GeofenceSuccessListener passes control to
 * GeofenceRemovalCallback. On failure, control goes to ResultFailureListener. Both resume the same
 * SafeContinuation.
 */
package app.datasource;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.tasks.Task;

import java.util.List;

import domain.repository.ItemUploader;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class GeofenceRemover implements ItemUploader {
    public final GeofencingClient client;

    public GeofenceRemover(GeofencingClient geofencingClient) {
        this.client = geofencingClient;
    }

    @Override
    public final Object uploadItems(List list, Continuation continuation) {
        SafeContinuation safeContinuation = new SafeContinuation(IntrinsicsKt.intercepted(continuation));
        Task removeGeofences = this.client.removeGeofences(list);
        GeofenceRemovalCallback geofenceRemovalCallback = new GeofenceRemovalCallback(safeContinuation);
        removeGeofences.addOnSuccessListener(new GeofenceSuccessListener(geofenceRemovalCallback)).addOnFailureListener(new ResultFailureListener(safeContinuation));
        // This gives COROUTINE_SUSPENDED while no listener has fired yet, or the stored result if
        // the task already finished.
        return safeContinuation.getOrThrow();
    }
}
