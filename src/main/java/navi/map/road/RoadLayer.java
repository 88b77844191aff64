/*
 * Map layer that draws roads through a road renderer built on the given mesh loader. It is
 * constructed disabled and draws nothing until a palette is assigned. The render callback passed
 * to onDraw must be a MapRenderer, whose viewport feeds the renderer. Unloading clears the
 * renderer's painter, while destruction tears the renderer down.
 */
package navi.map.road;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;

import app.map.touch.TouchEvent;

import com.sysazo.components.map3.render.ndk.gl.road.NTNvRoadRenderer;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

public final class RoadLayer extends BaseTouchHandler {
    public final NTNvRoadRenderer renderer;
    public INTNvPalette palette;

    public RoadLayer(NTNvHeapMeshLoader meshLoader, RenderCallback callback) {
        super(callback);
        this.renderer = new NTNvRoadRenderer(meshLoader);
        setEnabled(false);
    }

    @Override
    public final void onLoad(GraphicContext context) {
    }

    @Override
    public final void onDraw(GraphicContext context, RenderCallback callback) {
        // The palette is read once into a local, so a concurrent reassignment cannot turn it null
        // between the check and the draw.
        final INTNvPalette palette = this.palette;
        if (palette == null) {
            return;
        }
        final GLCameraWrapper viewport = ((MapRenderer) callback).viewport;
        renderer.draw(context, viewport, palette);
    }

    @Override
    public final boolean onKeyEvent(TouchEvent event) {
        return false;
    }

    @Override
    public final void onDestroy() {
        this.renderer.destroy();
    }

    @Override
    public final void onUnload() {
        this.renderer.clearPainter();
    }
}
