package location.provider;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.sysazo.components.positioning2.location.LocationSensorManager;

/** 位置情報の更新リクエストが失敗した場合の処理 */
public final class FusedFailureListener implements OnFailureListener {

    public final FusedLocationSource controller;

    public FusedFailureListener(FusedLocationSource controller) {
        this.controller = controller;
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        // A null sink means stop already ran, so a late failure reports nothing. Otherwise onError
        // (onStopped) reaches the target before the source is stopped.
        final FusedLocationSource ctrl = controller;
        FusedLocationSource.LocationSink sink = ctrl.listener;
        if (sink != null) {
            LocationTarget target = ((LocationController.GpsLocationListener) sink).getTarget();
            if (target != null) ((LocationSensorManager) target).listener.onStopped();
            ctrl.stop();
        }
    }
}
