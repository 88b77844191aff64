/*
 * Empty class with no members, marked only for Compose stability inference.
 */
package analytics.bridge;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class AnimationStability {
}
