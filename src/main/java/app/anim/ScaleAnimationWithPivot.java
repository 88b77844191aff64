package app.anim;

import android.view.animation.ScaleAnimation;

/**
 * Scales a view evenly on both axes, from one factor to another, about a pivot point in pixels.
 */
public final class ScaleAnimationWithPivot extends ScaleAnimation {
    public ScaleAnimationWithPivot(float fromScale, float toScale, float pivotX, float pivotY) {
        super(fromScale, toScale, fromScale, toScale, pivotX, pivotY);
    }
}
