package viewmodel2;

import app.di3.ActivityComponentBuilder;

/**
 * Entry points of an activity's retained component.
 */
public final class ServiceComponentEntryPoint {
    private ServiceComponentEntryPoint() {
    }

    /** Hands out the builder of the activity's own component. */
    public interface Builder {
        ActivityComponentBuilder buildComponent();
    }
}
