package map.overlay2;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.core.ControllerCallback;
import app.map.core.SetCallbackRunnable;

import map.event.MapAction;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.additiontile.NTAdditionTileManager;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;
import com.sysazo.components.map3.render.manager.maptile.NTMapTileManager;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;

public final class CopyrightUpdater extends MapOverlayBase {
    public NTAdditionTileManager additionTileManager;
    public LinkedHashSet copyrights;
    public CopyrightListener copyrightListener;
    public ArrayList lastPath;
    public NTMapTileManager mapTileManager;
    public NTMapAnnotationManager annotationManager;
    public CopyrightRefreshReceiver refreshReceiver;

    @Override
    public final void onInit() {
        MapManagerContext context = super.mapContext;
        this.mapTileManager = context.getTileManager();
        this.annotationManager = context.getAnnotationManager();
        // This manager is looked up by string key and may be absent. onUpdate checks all three
        // managers for null before use.
        this.additionTileManager = (NTAdditionTileManager) context.managers.get("NTAdditionTileManager");
    }

    @Override
    public final void onStart() {
        CopyrightRefreshReceiver receiver = this.refreshReceiver;
        MapAction action = MapAction.ACTION_COPYRIGHT_REFRESH;

        MapManagerContext context = super.mapContext;
        context.register(receiver, action);
    }

    @Override
    public final void onStop() {
        try {
            MapManagerContext context = super.mapContext;
            // An IllegalArgumentException from unregister is swallowed, so stopping never fails on
            // it.
            context.unregister(this.refreshReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public final void onUpdate(RenderCallback callback) {
        MapRenderer renderer = (MapRenderer) callback;
        NTNvCamera camera = renderer.viewport;
        LinkedList meshes = renderer.meshCalculator.tiles;

        synchronized (this) {
            if (this.copyrightListener == null) {
                return;
            }

            boolean sameMeshes = this.lastPath.equals(meshes);
            if (sameMeshes) {
                return;
            }

            lastPath.clear();
            // Copying the elements keeps a snapshot, so later changes to the renderer's list do
            // not change lastPath.
            lastPath.addAll(meshes);
            int zoom = (int) camera.getTileZoomLevel();
            NTGeoLocation location = camera.getLocation();

            // The LinkedHashSet drops a string repeated across managers and keeps the order in
            // which strings were first seen.
            LinkedHashSet set = new LinkedHashSet();
            if (mapTileManager != null) {
                set.addAll(mapTileManager.getMapCopyright(zoom, location));
            }

            if (annotationManager != null) {
                set.addAll(annotationManager.getAnnotationCopyright(zoom));
            }

            if (additionTileManager != null) {
                set.addAll(additionTileManager.getMapCopyright(zoom));
            }

            set.remove("");

            // Set equality compares contents and ignores order, so the same strings in a different
            // order do not trigger a notification.
            boolean sameCopyrightsNumber = this.copyrights.equals(set);
            if (sameCopyrightsNumber) {
            } else {
                this.copyrights.clear();
                // The stored set is overwritten in place, while the listener receives the freshly
                // built set, which is not reused on later passes.
                this.copyrights.addAll(set);

                ControllerCallback callbackWrapper = (ControllerCallback) copyrightListener;
                // Delivery happens later, on the controller's handler thread, not inside this
                // lock.
                callbackWrapper.controller.handler.post(new SetCallbackRunnable(callbackWrapper, set));
            }
        }
    }

    public CopyrightUpdater(MapManagerContext context) {
        super(context);
    }

    public interface CopyrightListener {
    }
}
