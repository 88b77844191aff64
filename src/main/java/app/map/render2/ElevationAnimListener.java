/*
 * Feeds an animated height into the renderer's draw offset as (0, -value), so a value of 24 shifts
 * it 24 units up.
 */
package app.map.render2;

import motion.DoubleAnimation;

public final class ElevationAnimListener implements DoubleAnimation.DoubleListener {

    public final AbstractMapRenderer owner;

    public ElevationAnimListener(AbstractMapRenderer owner) {
        this.owner = owner;
    }

    @Override
    public final void onUpdate(double value) {
        owner.offsetPoint.set(0, -(float) value);
    }

}
