package route;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.navi.navigation.LocationSource;
import com.sysazo.components.routesearch.guidance.NTGuidanceRouteMatchResult;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceManager;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;

import java.util.List;

import logging.AppLog;

/**
 * The guide points of the route being guided, with the progress along them. passedCount follows the
 * navigation's next guide point.
 */
public abstract class LibraGuidanceRoute {
    public static final String TAG = AppLog.tagOf(LibraGuidanceRoute.class);

    public final LocationSource navigation;
    public final NTNvGuidanceResult guidanceResult;
    public final List<GuidePointProgress> guidePoints;
    /** Number of guide points already passed. */
    public int passedCount;

    public LibraGuidanceRoute(LocationSource navigation, NTNvGuidanceResult guidanceResult,
            List<GuidePointProgress> guidePoints) {
        this.navigation = navigation;
        this.guidanceResult = guidanceResult;
        this.guidePoints = guidePoints;
    }

    /** Points before the navigation's next guide point count as passed; unchanged without a match. */
    public final void refreshPassedCount() {
        NTGuidanceRouteMatchResult match = navigation.guidanceRouteMatch;
        if (match == null) {
            return;
        }
        int nextGpIndex;
        synchronized (match) {
            nextGpIndex = match.getNextGpIndex();
        }
        if (nextGpIndex >= 0) {
            passedCount = Math.min(nextGpIndex, guidePoints.size());
        }
    }

    /** Guide text of the next guide point (the one at passedCount); null once every point is passed. */
    @Nullable
    public final String getGuideText() {
        if (passedCount < 0 || passedCount >= guidePoints.size() || !guidanceResult.acquire()) {
            return null;
        }
        try {
            return NTNvGuidanceManager.getGuideText(guidanceResult, passedCount);
        } finally {
            guidanceResult.release();
        }
    }
}
