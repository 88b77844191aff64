package viewmodel2;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Kept with an activity's retained component: the creation extras of the activity that the
 * retained component's saved state is read from. The activity fills them in onCreate while none
 * are held and clears them in onDestroy.
 */
public final class StateHolder {
    public CreationExtras extras;
}
