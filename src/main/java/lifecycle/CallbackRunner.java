package lifecycle;

/**
 * The lifecycle of an activity-retained component: its callbacks run once, when the retained
 * scope is cleared.
 */
public interface CallbackRunner {
    void runCallbacks();
}
