/*
 * A floor visibility subtype that adds only a public integer index.
 */
package app.overlay2;

import app.map.render2.FloorVisibility;

public final class OverlayItem extends FloorVisibility {
    public int index;

    public OverlayItem() {
    }
}
