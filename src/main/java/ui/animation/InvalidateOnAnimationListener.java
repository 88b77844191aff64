/*
 * Redraws a view on every ValueAnimator frame by calling invalidate on the view given at
 * construction.
 */
package ui.animation;

import android.animation.ValueAnimator;

public final class InvalidateOnAnimationListener
    implements ValueAnimator.AnimatorUpdateListener
{

    public final AnimatedView view;

    public InvalidateOnAnimationListener(AnimatedView view)
    {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        view.invalidate();
    }
}
