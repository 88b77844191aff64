package app.state;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Marks whether the host's controller has already been created.
 */
@StabilityInferred(parameters = 0)
public final class AcquireFlag {
    /**
     * Set once by StateAcquirer.acquire and never cleared there.
     */
    public boolean acquired = false;
}
