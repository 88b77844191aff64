/*
 * Overlay for a road width feature that pairs its own marker with a PlainOverlay label in another
 * marker style. Both are placed at the feature's coordinate and start hidden. draw, reset and
 * render act on both, and render moves the label to the main marker's screen position before
 * rendering it, so the label follows the marker. Clicks go to a RoadWidthListener.
 */
package app.map.label;

import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.icon.IconFactory;
import geometry.Vector2;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse.NTRoadWidthMultiPointFeature;
import com.sysazo.components.map3.render.manager.roadwidth.NTRoadWidthData;

public final class RoadWidthOverlay extends MapOverlay {
    /**
     * Positioned and rendered from this overlay's render, right after the main marker.
     */
    public final PlainOverlay labelOverlay;
    /**
     * Hides MapOverlay.listener. Layer notifications still go through the inherited field, so this
     * field only receives clicks.
     */
    public RoadWidthListener listener;
    /**
     * Built in the constructor from the feature's property values.
     */
    public final NTRoadWidthData widthData;

    public interface RoadWidthListener {
        void onRoadWidthLabelClick(RoadWidthOverlay roadWidthOverlay);
    }

    public RoadWidthOverlay(Context context, NTRoadWidthMultiPointFeature feature) {
        super(context);
        this.widthData = new NTRoadWidthData(feature.getProperty());
        PlainOverlay plainOverlay = new PlainOverlay(context);
        this.labelOverlay = plainOverlay;
        // The label's style is set under the label's own lock, as MapOverlay's setters do.
        synchronized (plainOverlay) {
            plainOverlay.marker.setStyle(false, true);
        }
        setLocation(feature.getCoordinate());
        plainOverlay.setLocation(feature.getCoordinate());
        hide();
        plainOverlay.hide();
    }

    @Override // app.map.label.MapOverlay
    public final Bitmap createIcon() {
        return IconFactory.create(this.context.getResources().getDisplayMetrics().density);
    }

    @Override // app.map.label.MapOverlay
    public final synchronized void draw(GraphicContext graphicContext) {
        super.draw(graphicContext);
        this.labelOverlay.draw(graphicContext);
    }

    @Override // app.map.label.MapOverlay
    public final void onClick() {
        RoadWidthListener roadWidthListener = this.listener;
        if (roadWidthListener != null) {
            roadWidthListener.onRoadWidthLabelClick(this);
        }
    }

    @Override // app.map.label.MapOverlay
    public final void reset() {
        this.labelOverlay.reset();
        super.reset();
    }

    @Override // app.map.label.MapOverlay
    public final boolean render(GraphicContext graphicContext, RenderCallback renderCallback) {
        boolean render = super.render(graphicContext, renderCallback);
        // The label is skipped whenever the main marker is not visible.
        if (render) {
            // Copies the position the layer has just set on the main marker.
            Vector2 vector2 = new Vector2(this.marker.position);
            ((MapOverlay) this.labelOverlay).marker.setPosition(vector2.x, vector2.y);
            this.labelOverlay.render(graphicContext, renderCallback);
        }
        return render;
    }
}
