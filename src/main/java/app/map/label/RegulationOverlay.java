/*
 * Overlay for a defined regulation record. It is placed at the given location, starts hidden,
 * draws an icon made for the screen density and passes clicks to a RegulationClickListener. hide
 * runs in the constructor before any layer is attached, so it notifies no one.
 */
package app.map.label;

import app.map.gl.GraphicContext;
import app.map.icon.IconFactory;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationData;

public final class RegulationOverlay extends MapOverlay {
    /**
     * Hides MapOverlay.listener. notifyChanged still reads the inherited field, so this field only
     * receives clicks.
     */
    public RegulationClickListener listener;
    public final NTDefinedRegulationData regulationData;

    public interface RegulationClickListener {
        void onClickRegulationLabel(RegulationOverlay regulationOverlay);
    }

    public RegulationOverlay(Context context, NTGeoLocation location, NTDefinedRegulationData regulationData) {
        super(context);
        this.regulationData = regulationData;
        setLocation(location);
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
        RegulationClickListener regulationClickListener = this.listener;
        // A click that arrives with no listener set is dropped.
        if (regulationClickListener != null) {
            regulationClickListener.onClickRegulationLabel(this);
        }
    }
}
