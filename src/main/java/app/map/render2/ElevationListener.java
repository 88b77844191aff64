/*
 * Sets the renderer's draw offset to (0, -value); MarkerEventListener uses it for the rising half
 * of the drop bounce.
 */
package app.map.render2;

import motion.DoubleAnimation;

public final class ElevationListener implements DoubleAnimation.DoubleListener {

    public final AbstractMapRenderer owner;

    public ElevationListener(AbstractMapRenderer owner) {
        this.owner = owner;
    }

    @Override
    public final void onUpdate(double value) {
        owner.offsetPoint.set(0, -(float) value);
    }

}
