/*
 * Links a location tracker with the Looper on which its GPS updates are delivered.
 */
package location;

import android.os.Looper;

public final class LooperBinding implements FusedLocationCallback.LocationListenerRef {
    public final Looper looper;
    public final GpsFusionConfig tracker;


    public LooperBinding(GpsFusionConfig tracker, Looper looper) {
        this.tracker = tracker;
        this.looper = looper;
    }
}
