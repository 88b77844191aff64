/*
 * Carries no state or behavior, only an empty companion and the Compose StabilityInferred
 * annotation.
 */
package com.lanretix.naviwalkplus.map;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class StabilityMarker {

    public static final StabilityMarkerCompanion Companion = new StabilityMarkerCompanion();

    public static final class StabilityMarkerCompanion {
    }
}
