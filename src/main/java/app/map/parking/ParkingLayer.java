package app.map.parking;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

/**
 * Map layer: Parking areas. Stand-in: its renderer is not part of this build, so it draws nothing
 * (see InactiveLayer).
 */
public final class ParkingLayer extends InactiveLayer {
    public ParkingLayer(Context context, RenderCallback renderer) {
        super(renderer);
    }
}
