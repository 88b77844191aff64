// Stand-in for the Repro SDK's session mediator (io.repro.android.Mediator; the SDK is not
// served): it takes the activity events and records no session.
package io.repro.android;

import android.app.Activity;

final class Mediator {

    private Mediator() {
    }

    static void activityStarted(Activity activity) {
    }

    static void activityResumed(Activity activity) {
    }

    static void activityPaused(Activity activity) {
    }

    static void activityStopped(Activity activity) {
    }
}
