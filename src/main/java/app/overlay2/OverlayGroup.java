/*
 * A floor visibility subtype that adds no fields or behaviour.
 */
package app.overlay2;

import app.map.render2.FloorVisibility;

public final class OverlayGroup extends FloorVisibility {
    public OverlayGroup() {
    }
}
