/*
 * Driver callback whose onDriverReady is empty; GuideRoadStep.prepare posts it for the GuideRoad
 * switch.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;

/**
 * GuideRoadChangedコールバック。
 *
 */
public final class GuideRoadCallback implements LibraContext.DriverCallback {

    @Override
    public void onDriverReady(@NonNull NotificationDriver driver) {
        // 通知する内容はない。
    }
}
