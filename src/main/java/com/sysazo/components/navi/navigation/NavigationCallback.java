package com.sysazo.components.navi.navigation;

import androidx.annotation.NonNull;

/**
 * Receives the navigation's status changes and pauses. LocationSource holds one as
 * navigationCallback.
 */
public interface NavigationCallback {

    /** Navigation status reported through setNavigationStatus. */
    enum NavigationStatus {
        NAVIGATION_STATUS_NONE,
        NAVIGATION_STATUS_IDLE,
        NAVIGATION_STATUS_PREPARE,
        NAVIGATION_STATUS_ON_ROUTE,
        NAVIGATION_STATUS_NEAR_ROUTE,
        NAVIGATION_STATUS_OFF_ROUTE
    }

    /** Why the navigation paused. */
    enum PauseReason {
        PAUSE_REASON_USERCONTROL,
        PAUSE_REASON_ENDOFOUTDOORFLOOR
    }

    /** Why the navigation stopped. */
    enum ErrorType {
        ERROR_USERSTOP
    }

    void setNavigationStatus(@NonNull NavigationStatus status);

    void pauseNavigation(int floorIndex, @NonNull PauseReason reason);
}
