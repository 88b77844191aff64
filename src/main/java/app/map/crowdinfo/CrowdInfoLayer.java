/*
 * Draws crowd information on the map as a touch-handling layer that ignores key events and hands
 * all drawing to its renderer. The constructor gives the renderer the screen density, and each
 * draw passes the map renderer's viewport and settings flag. When a draw reports output, listeners
 * are notified, and onDestroy releases the renderer.
 */
package app.map.crowdinfo;

import android.content.Context;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;
import app.map.touch.TouchEvent;
import com.sysazo.components.map3.render.ndk.gl.crowdinfo.NTNvCrowdInfoRenderer;

public final class CrowdInfoLayer extends BaseTouchHandler {
    /**
     * Created with the layer and released only in onDestroy, so nothing should draw with it after
     * that.
     */
    public final NTNvCrowdInfoRenderer renderer = new NTNvCrowdInfoRenderer();

    public CrowdInfoLayer(Context context, RenderCallback renderCallback) {
        super(renderCallback);
        // Density is read once here, so a later change in display metrics is not passed on.
        this.renderer.setDensity(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onKeyEvent(TouchEvent touchEvent) {
        // Returning false reports every key event as not handled by this layer.
        return false;
    }

    @Override
    public void onLoad(GraphicContext graphicContext) {
    }

    @Override
    public synchronized void onDraw(GraphicContext graphicContext, RenderCallback renderCallback) {
        // notify when the renderer reports that it drew something
        if (this.renderer.draw(graphicContext, ((MapRenderer) renderCallback).viewport, ((MapRenderer) renderCallback).mapSettings.valid)) {
            notifyListener();
        }
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void onDestroy() {
        this.renderer.destroy();
    }
}
