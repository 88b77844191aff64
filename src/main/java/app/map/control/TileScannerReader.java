/*
 * Read access to the current RoutePaintLayer.
 */
package app.map.control;

import map.overlay.RoutePaintLayer;

public interface TileScannerReader {
    RoutePaintLayer currentScanner();
}
