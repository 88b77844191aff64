/*
 * Holds at most one pending transition that replaces the next animation passed through
 * consumeTransition; callers set the public field directly, and the next call reads and clears it.
 */
package analytics.bridge;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class AnimationOverride {
    public TransitionType mPendingTransitionType = TransitionType.NONE;

    // a pending transition is used once and then reset; otherwise the given animation is returned
    public final Animation consumeTransition(Context context, Animation animation) {
        if (mPendingTransitionType != TransitionType.NONE) {
            TransitionType pendingType = mPendingTransitionType;
            // The field is cleared before the resource is loaded, so the override is spent even if
            // loading throws.
            mPendingTransitionType = TransitionType.NONE;
            return AnimationUtils.loadAnimation(context, pendingType.animRes);
        }
        return animation;
    }
}
