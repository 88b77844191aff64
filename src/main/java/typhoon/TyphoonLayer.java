/*
 * A map layer that draws each overlay in typhoons whose forecastRange equals the selected range
 * and whose renderer is present. onDraw makes two passes while holding the list's lock. The first
 * draws every typhoon's track and area geometry, and the second draws the icons and labels, so
 * markers always sit above all shapes. Key events are never consumed and the lifecycle callbacks
 * do nothing.
 */
package typhoon;

import traffic.regulation.ForecastRange;

import app.util.CollectionFactory;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;

import app.map.touch.TouchEvent;

import java.util.List;

/**
 * 台風情報表示用のレイヤー
 */
public final class TyphoonLayer extends BaseTouchHandler {

	// 台風の表示リスト
	public final List<TyphoonOverlay> typhoons;

	/**
	 * Changing range switches which overlays appear on the next draw.
	 */
	public ForecastRange range= ForecastRange.THREE_DAYS;

	public TyphoonLayer(RenderCallback context) {
		super(context);
		typhoons = CollectionFactory.newList();
	}

	@Override
	public void onLoad(GraphicContext gc) {
	}

	@Override
	public void onDraw(GraphicContext gc, RenderCallback callback) {
		// This assumes the listener is a MapRenderer; any other listener type throws
		// ClassCastException here.
		GLCameraWrapper camera=((MapRenderer)this.listener).viewport;
		// Code that changes typhoons should lock the same list so it is not modified during these
		// iterations.
		synchronized (typhoons) {
			for (TyphoonOverlay typhoon : typhoons) {
				if (!typhoon.forecastRange.equals(range)) {
					continue;
				}
                if (typhoon.typhoonRenderer == null) {
                    continue;
                }
                typhoon.typhoonRenderer.render(gc, camera);
			}

			// The second pass applies the same filters, so markers appear only for typhoons whose
			// geometry was drawn.
			for (TyphoonOverlay typhoon : typhoons) {
				if(!typhoon.forecastRange.equals(range)){
					continue;
				}
                if (typhoon.typhoonRenderer == null) {
                	continue;
                }
                if (typhoon.iconMarker != null) {
                	typhoon.iconMarker.draw(gc, camera);
                }
                if (typhoon.label != null) {
                	typhoon.label.draw(gc, camera);
                }
                for (BaseMarker forecastLabel : typhoon.forecastLabels) {
                	forecastLabel.draw(gc, camera);
                }
			}
		}
	}

	@Override
	public boolean onKeyEvent(TouchEvent event) {
		return false;
	}

	@Override
	public void onUnload() {
	}

	@Override
	public void onDestroy() {
	}

}
