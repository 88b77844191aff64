/*
 * Map layer that draws route segments with several stroke painters. On each frame it copies the
 * renderer's viewport into its camera and switches the viewport to perspective projection. Then,
 * for each painter, it refills one shared multi-segment with every segment and renders it. onDraw,
 * onKeyEvent and onUnload share the overlay's lock.
 */
package app.route.render;

import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.touch.TouchEvent;
import app.map.layer.BaseTouchHandler;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.ArrayList;
import java.util.Iterator;

public final class RouteSegmentOverlay extends BaseTouchHandler
{
    public final NTNvCamera camera;
    public final NTNvMultiSegment segment;
    /**
     * Raw lists: onDraw casts segments entries to RouteLocationSegment and painters entries to
     * INTNvGLStrokePainter, so entries of any other type fail there.
     */
    public final ArrayList segments;
    public final ArrayList painters;

    public RouteSegmentOverlay(Context context, RenderCallback renderCallback)
    {
        super(renderCallback);
        float density = context.getResources().getDisplayMetrics().density;
        this.camera = new NTNvCamera();
        this.segment = new NTNvMultiSegment();
        this.segments = new ArrayList();
        this.painters = new ArrayList();
    }

    @Override
    public final void onLoad(GraphicContext graphicContext)
    {

    }

    // Renders every segment once per stroke painter.
    @Override
    public final synchronized void onDraw(GraphicContext graphicContext, RenderCallback renderCallback)
    {
        // The render callback must be a MapRenderer, whose viewport is read here.
        this.camera.set(((MapRenderer)renderCallback).viewport);
        ((MapRenderer)renderCallback).viewport.setProjectionPerspective();
        // With no segments nothing is drawn, though the camera and projection are still updated.
        if (!this.segments.isEmpty())
        {
            Iterator iterator = this.painters.iterator();
            while (iterator.hasNext())
            {
                INTNvGLStrokePainter painter = (INTNvGLStrokePainter)iterator.next();
                // Clearing before each refill keeps segments from piling up across painters.
                // Example: 2 painters and 3 segments give 2 renders of 3 segments each.
                this.segment.clear();
                Iterator segmentIterator = this.segments.iterator();
                while (segmentIterator.hasNext())
                {
                    this.segment.addSegment(((RouteLocationSegment) segmentIterator.next()));
                }
                this.segment.render(graphicContext, ((MapRenderer)renderCallback).viewport, painter);
            }
            // Left empty after the frame so the multi-segment keeps no segment references between
            // draws.
            this.segment.clear();
        }
    }

    @Override
    public final synchronized boolean onKeyEvent(TouchEvent event)
    {
        // Always returns false, so this layer never consumes key events.
        return false;
    }

    @Override
    public final void onDestroy()
    {
        this.camera.destroy();
    }

    @Override
    public final synchronized void onUnload() {
    }
}
