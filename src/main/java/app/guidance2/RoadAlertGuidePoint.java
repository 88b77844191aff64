package app.guidance2;

import androidx.annotation.NonNull;

import com.sysazo.components.routesearch.guidance.NTGpInfo;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;

/** A guide point that also queries its road alert levels and road ids. */
public final class RoadAlertGuidePoint extends GuidePoint {

    /**
     * The base constructor has already read every GuidePoint field from info. The queries below
     * run afterwards on the same info.
     */
    public RoadAlertGuidePoint(@NonNull NTGpInfo info, @NonNull NTNvGuidanceResult result) {
        super(info, result);
        info.getRoadAlertLevel(NTGpInfo.RoadAlert.Type.WIDTH);
        info.getRoadAlertLevel(NTGpInfo.RoadAlert.Type.HEIGHT);
        info.getRoadAlertLevel(NTGpInfo.RoadAlert.Type.TURN_ANGLE);
        info.getOfficialRoadId();
        info.getPopularRoadId();
    }
}
