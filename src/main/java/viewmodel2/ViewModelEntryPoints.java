package viewmodel2;

import app.di3.AppHolder;

/**
 * Entry points that the activity-retained view model reaches the components through.
 */
public final class ViewModelEntryPoints {
    private ViewModelEntryPoints() {
    }

    /** Of the application component: the builder of an activity's retained component. */
    public interface ViewModelEntry {
        AppHolder componentBuilder();
    }

    /** Of an activity's retained component; it adds no members to those of its other entry points. */
    public interface ServiceEntry {
    }
}
