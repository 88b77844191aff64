/*
 * Builds an activity's own component lazily, at most once per loader, using double-checked locking
 * on componentLock with a volatile field. The build first requires the application to implement
 * GeneratedComponentManager. It then takes the retained component from the ActivityComponentHolder
 * made in the constructor, casts it to ServiceComponentEntryPoint.Builder, and builds the activity
 * component from that builder with the activity bound.
 */
package viewmodel2;

import android.app.Activity;
import android.app.Application;

import androidx.activity.ComponentActivity;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Builds an activity's component, once, from the activity's retained component.
 */
public final class ActivityComponentLoader implements GeneratedComponentManager<Object> {
    public final Activity activity;
    public final ActivityComponentHolder holder;
    public volatile Object component;
    public final Object componentLock = new Object();

    public ActivityComponentLoader(ComponentActivity activity) {
        this.activity = activity;
        this.holder = new ActivityComponentHolder(activity);
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    private Object createComponent() {
        // A plain Application gets a hint about the manifest's android:name attribute; any other
        // class that is not a GeneratedComponentManager is named in the message.
        if (!(activity.getApplication() instanceof GeneratedComponentManager)) {
            throw new IllegalStateException("Hilt Activity must be attached to an @HiltAndroidApp Application. "
                    + (Application.class.equals(activity.getApplication().getClass())
                    ? "Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?"
                    : "Found: " + activity.getApplication().getClass()));
        }
        return ((ServiceComponentEntryPoint.Builder) holder.generatedComponent()).buildComponent()
                .activity(activity)
                .build();
    }
}
