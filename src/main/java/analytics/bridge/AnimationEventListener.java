/*
 * Receives an error message, a picked profile item, a result event or its screen, and route
 * changes paired with a tracker type.
 */
package analytics.bridge;

import analytics.model.AnalyticsEvent;
import analytics.model.ProfileItem;
import analytics.model.TrackerType;

public interface AnimationEventListener {
    void onError(String str);

    void onPlacePicked(ProfileItem profileItem);

    void onResult(AnalyticsEvent action);

    void onResultDetail(AnalyticsEvent.Screen screen);

    void onRouteChanged(TrackerType trackerType, AnalyticsEvent action);
}
