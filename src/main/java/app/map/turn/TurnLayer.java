package app.map.turn;

import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

/**
 * Map layer: Turn restriction marks. Stand-in: its renderer is not part of this build, so it draws nothing
 * (see InactiveLayer).
 */
public final class TurnLayer extends InactiveLayer {
    public TurnLayer(RenderCallback renderer) {
        super(renderer);
    }
}
