/*
 * Map layer that draws pollen data through a renderer sized to the screen density. It notifies its
 * listener whenever a draw returns true, consumes no touch events and frees the renderer on
 * destroy.
 */
package app.render;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.pollen.NTNvPollenRenderer;

import app.map.MapRenderer;

import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.layer.BaseTouchHandler;

import app.map.touch.TouchEvent;

public final class PollenLayer extends BaseTouchHandler {
	public final NTNvPollenRenderer renderer = new NTNvPollenRenderer();

	public PollenLayer(Context context, RenderCallback renderCallback) {
		super(renderCallback);

		renderer.setDensity(context.getResources().getDisplayMetrics().density);
	}

	@Override
	public final void onLoad(GraphicContext graphicContext) {
	}

	@Override
	public final synchronized void onDraw(GraphicContext graphicContext, RenderCallback renderCallback) {
		// The callback must be a MapRenderer, since its viewport and the mapSettings valid flag
		// are passed to the draw.
		MapRenderer mapRenderer = (MapRenderer) renderCallback;

		boolean dirty = renderer.draw(graphicContext, mapRenderer.viewport, mapRenderer.mapSettings.valid);

		if (dirty) {
			notifyListener();
		}
	}

	@Override
	public final boolean onKeyEvent(TouchEvent touchEvent) {
		return false;
	}

	@Override
	public final void onUnload() {
	}

	/**
	 * Synchronized like onDraw, so the renderer cannot be destroyed while another thread is
	 * drawing with it.
	 */
	@Override
	public final synchronized void onDestroy() {
		renderer.destroy();
	}
}
