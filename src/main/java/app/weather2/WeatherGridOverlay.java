/*
 * Map layer that draws grid-weather data through an NTNvGridWeatherRenderer and lets callers set a
 * color per weather type. The renderer is created with the screen density, drawn in onDraw and
 * released in onDestroy. onDraw and setColors are synchronized, so a color change never runs
 * during a draw.
 */
package app.weather2;

import traffic.regulation.Weather2;

import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;
import app.map.touch.TouchEvent;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.map3.render.ndk.gl.gridweather.NTNvGridWeatherRenderer;

import java.util.Map;

public final class WeatherGridOverlay extends BaseTouchHandler {
    public final NTNvGridWeatherRenderer renderer;

    public WeatherGridOverlay(Context context, RenderCallback renderCallback) {
        super(renderCallback);
        this.renderer = new NTNvGridWeatherRenderer();
        this.renderer.setDensity(context.getResources().getDisplayMetrics().density);
    }

    @Override
    public final void onDestroy() {
        this.renderer.destroy();
    }

    @Override
    public final synchronized void onDraw(GraphicContext graphicContext, RenderCallback renderCallback) {
        // The callback must be a MapRenderer; its viewport and the valid flag of its map settings
        // go to the renderer, and a true result calls notifyListener.
        if (this.renderer.draw(graphicContext, ((MapRenderer) renderCallback).viewport, ((MapRenderer) renderCallback).mapSettings.valid)) {
            notifyListener();
        }
    }

    @Override
    public final void onLoad(GraphicContext graphicContext) {
    }

    @Override
    public final void onUnload() {
    }

    @Override
    public final boolean onKeyEvent(TouchEvent touchEvent) {
        // Returns false, so this layer never consumes key or touch events.
        return false;
    }

    /**
     * Each ARGB color int is split into alpha, red, green and blue and set for the weather type's
     * code. A null color throws NullPointerException on unboxing.
     */
    public final synchronized void setColors(Map<Weather2, Integer> map) {
        for (Map.Entry<Weather2, Integer> entry : map.entrySet()) {
            Integer value = entry.getValue();
            this.renderer.setColor(entry.getKey().code, Color.alpha(value.intValue()), Color.red(value.intValue()), Color.green(value.intValue()), Color.blue(value.intValue()));
        }
    }
}
