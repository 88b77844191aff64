package ui.animation;

/**
 * A view that an animation redraws on every frame.
 */
public interface AnimatedView {
    void invalidate();
}
