/*
 * Keeps the current RoutePaintLayer and tears it down on release. setScanner stores a layer and
 * currentScanner hands it back. release frees the layer's pending selectors, session config bundle
 * and target, then drops the reference, after which currentScanner returns null.
 */
package app.map.control;

import com.sysazo.components.map3.render.ndk.tile.NTNvRouteTileScanner;
import map.overlay.RoutePaintLayer;
import map.overlay.SessionConfig;

public final class MapTileScannerHolder implements TileScannerWriter, TileScannerReader {
    public RoutePaintLayer scanner;

    @Override // app.map.control.TileScannerReader
    public final RoutePaintLayer currentScanner() {
        return this.scanner;
    }

    @Override // app.map.control.TileScannerWriter
    public final void release() {
        RoutePaintLayer overlay = this.scanner;
        if (overlay != null) {
            // All teardown runs while holding the layer's monitor; the inner block locks the same
            // object again, which Java monitors allow because they are reentrant.
            synchronized (overlay) {
                overlay.release(null);
                if (overlay.pendingRoutePaintSelectors != null) {
                    overlay.pendingRoutePaintSelectors = null;
                }
                if (overlay.pendingUnFocusSubPaintSelectors != null) {
                    overlay.pendingUnFocusSubPaintSelectors = null;
                }
                if (overlay.pendingTrafficPaintSelectors != null) {
                    overlay.pendingTrafficPaintSelectors = null;
                }
                SessionConfig sessionConfig = overlay.config;
                // Destroys the config's bundle as a route tile scanner and clears both references;
                // a bundle of another type makes the cast throw.
                if (sessionConfig != null) {
                    ((NTNvRouteTileScanner) sessionConfig.bundle).destroy();
                    sessionConfig.bundle = null;
                    overlay.config = null;
                }
                synchronized (overlay) {
                    overlay.target.destroy();
                    overlay.release(null);
                    overlay.target = null;
                }
            }
        }
        // Cleared even when no layer was held.
        this.scanner = null;
    }

    @Override // app.map.control.TileScannerWriter
    public final void setScanner(RoutePaintLayer overlay) {
        this.scanner = overlay;
    }
}
