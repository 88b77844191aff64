/*
 * Copies each animated point into the renderer's draw offset; the slide-back animation uses it to
 * move the label from its drop offset to (0, 0).
 */
package app.map.render2;

import android.graphics.PointF;

import motion.PointAnimation;

public final class OffsetUpdateListener implements PointAnimation.PointListener {

    public final AbstractMapRenderer owner;

    public OffsetUpdateListener(AbstractMapRenderer owner) {
        this.owner = owner;
    }

    @Override
    public final void onUpdate(PointF value) {
        owner.offsetPoint.set(value);
    }

}
