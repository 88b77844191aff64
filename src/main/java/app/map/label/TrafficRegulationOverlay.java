/*
 * Overlay for a traffic regulation record. It is placed at the record's location and hidden from
 * the start, draws an icon made for the screen density and forwards clicks to a TrafficListener
 * when one is set.
 */
package app.map.label;

import app.map.gl.GraphicContext;
import app.map.icon.IconFactory;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;

public final class TrafficRegulationOverlay extends MapOverlay {
    /**
     * Hides MapOverlay.listener. Layer notifications still go through the inherited field, so this
     * field only receives clicks.
     */
    public TrafficListener listener;
    public final NTTrafficRegulationData regulationData;

    public interface TrafficListener {
        void onClickRegulationLabel(TrafficRegulationOverlay trafficRegulationOverlay);
    }

    public TrafficRegulationOverlay(Context context, NTTrafficRegulationData regulationData) {
        super(context);
        this.regulationData = regulationData;
        setLocation(regulationData.getLocation());
        hide();
    }

    @Override // app.map.label.MapOverlay
    public final Bitmap createIcon() {
        return IconFactory.create(this.context.getResources().getDisplayMetrics().density);
    }

    @Override // app.map.label.MapOverlay
    public final synchronized void draw(GraphicContext graphicContext) {
        super.draw(graphicContext);
    }

    @Override // app.map.label.MapOverlay
    public final void onClick() {
        TrafficListener trafficListener = this.listener;
        if (trafficListener != null) {
            trafficListener.onClickRegulationLabel(this);
        }
    }
}
