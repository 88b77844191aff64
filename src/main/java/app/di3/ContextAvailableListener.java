/*
 * Runs the activity's one-time setup when its context becomes available. The injected flag limits
 * the work to the first callback, which fetches the activity's component and casts both that
 * component and the activity.
 */
package app.di3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.lanretix.naviwalkplus.MainActivity;

public final class ContextAvailableListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    public ContextAvailableListener(InjectableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        final InjectableActivity injectableActivity = activity;

        if (!injectableActivity.injected) {
            injectableActivity.injected = true;
            Injectable injector = (Injectable) injectableActivity.generatedComponent();

            MainActivity mainActivity = (MainActivity) injectableActivity;
            // getClass() throws NullPointerException when the component is null; its result is
            // discarded.
            injector.getClass();
        }
    }
}
