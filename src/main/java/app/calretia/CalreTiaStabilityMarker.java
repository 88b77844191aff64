/*
 * Holds one shared instance, marked with Compose stability metadata, and no other state.
 */
package app.calretia;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class CalreTiaStabilityMarker {
    public static final CalreTiaStabilityMarker INSTANCE = new CalreTiaStabilityMarker();
}
