/*
 * Map layer that draws rainfall through a native NTNvRainfallRenderer scaled to the screen
 * density. On each frame, onDraw casts the callback to MapRenderer and passes the graphic context,
 * the viewport and the map settings' valid flag; a true result from draw triggers notifyListener.
 * Drawing, color changes and destruction are synchronized on the layer, so they never run at the
 * same time.
 */
package map.rainfall;

import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;
import app.map.touch.TouchEvent;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.rainfall.NTNvRainfallRenderer;

public final class RainfallLayer extends BaseTouchHandler {
	public final NTNvRainfallRenderer renderer;

	public RainfallLayer(Context context, RenderCallback callback) {
		super(callback);
		this.renderer = new NTNvRainfallRenderer();
		this.renderer.setDensity(context.getResources().getDisplayMetrics().density);
	}

	@Override
	public final void onLoad(GraphicContext graphicContext) {
	}

	@Override
	public final synchronized void onDraw(GraphicContext graphicContext, RenderCallback callback) {
		MapRenderer mapRenderer = (MapRenderer) callback;
		if(renderer.draw(graphicContext, mapRenderer.viewport, mapRenderer.mapSettings.valid)){
			notifyListener();
		}
	}

	@Override
	public final void onUnload() {

	}

	@Override
	public final boolean onKeyEvent(TouchEvent e) {
		// Returns false so that touch events are not consumed by this layer.
		return false;
	}

	public final synchronized void setColor(int lightRainColor, int rainColor, int heavyRainColor,
			int lightSnowColor, int heavySnowColor){
		this.renderer.setColor(lightRainColor, rainColor, heavyRainColor, lightSnowColor, heavySnowColor);
	}

	@Override
	public final synchronized void onDestroy() {
		this.renderer.destroy();
	}
}
