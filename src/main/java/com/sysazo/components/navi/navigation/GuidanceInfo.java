package com.sysazo.components.navi.navigation;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.route.guidance.RouteLocationState;
import media.MediaGuideBase;

/**
 * Receives the guides (voice and image) the navigation produces. LocationSource holds one as
 * guidanceListener.
 */
public interface GuidanceInfo {

    /** Guide status of a route match. */
    enum GuidanceStatus {
        GUIDE_STATUS_NONE,
        GUIDE_STATUS_START,
        GUIDE_STATUS_PASSPOINT,
        GUIDE_STATUS_PASSTARGETPOINT,
        GUIDE_STATUS_PASSVIAPOINT,
        GUIDE_STATUS_ARRIVAL
    }

    void queueVoiceGuidance(@NonNull ArrayList<MediaGuideBase> guides);

    /** The guide status of a fix while guiding. */
    void notifyGuideStatus(@NonNull RouteLocationState locationState, @NonNull GuidanceStatus status);
}
