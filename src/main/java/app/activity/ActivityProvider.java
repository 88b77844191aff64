/*
 * Declares one accessor through which implementers supply an Android Activity.
 */
package app.activity;

import android.app.Activity;

public interface ActivityProvider {
    Activity getActivity();
}
