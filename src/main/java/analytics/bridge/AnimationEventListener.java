package analytics.bridge;

import analytics.model.NavAction2;
import analytics.model.ProfileItem;
import analytics.model.TrackerType;

/**
 * Callbacks for errors, picked places, results, result details and route changes.
 */
public interface AnimationEventListener {
    void onError(String str);

    void onPlacePicked(ProfileItem profileItem);

    void onResult(NavAction2 action);

    void onResultDetail(NavAction2.Screen screen);

    void onRouteChanged(TrackerType trackerType, NavAction2 action);
}
