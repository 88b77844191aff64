/*
 * A view contract for navigation: callers dismiss it, toggle it, and push events, guide and
 * position updates, arrival state and route results into it.
 */
package app.flow;

import app.activity.ApiResult;

import navigation.arrival.ArrivalState;

import navigation.guide.NavigationEvent;
import navigation.guide.NavigationGuide;
import navigation.guide.NavigationPosition;
import navigation.guide.NavigationRoute;

public interface ScreenView {

    void dismiss();

    void setEnabled(boolean isEnabled);

    void showItem(NavigationEvent event);

    void update(NavigationGuide guide, NavigationPosition position);

    void bind(ArrivalState arrivalState);

    void submit(ApiResult<NavigationRoute> result);
}
