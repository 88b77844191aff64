/*
 * Write access to the RoutePaintLayer: store a new one or release it.
 */
package app.map.control;

import map.overlay.RoutePaintLayer;

public interface TileScannerWriter {
    void release();
    void setScanner(RoutePaintLayer overlay);
}
