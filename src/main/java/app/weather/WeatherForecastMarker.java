/*
 * Holds one location's forecast data together with its drawing state: a screen point, an optional
 * icon, rotation settings and a zoom range fixed at construction. The layer sets the screen point
 * before calling draw, and draw projects the location itself when no point is set. The observation
 * rank is the priority of the data's observation point rank.
 */
package app.weather;

import traffic.regulation.WeatherInfoMode;

import app.map.GLCameraWrapper;

import app.map.gl.GraphicContext;

import app.map.marker.TextureSprite2;

import map.geometry.FloatRange2;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;

import geometry.Vector2;

public final class WeatherForecastMarker {
    public final NTLocationWeatherForecastData forecastData;
    public Vector2 screenPoint;
    public final FloatRange2 zoomRange;
    public TextureSprite2 icon = null;
    /**
     * Added to the camera direction when the marker is directional.
     */
    public float directionOffset = 0.0f;
    public boolean directional = false;
    public boolean useAlternateIcon = false;

    /**
     * Outside wind direction mode, a rank priority at least ORDINARY's limits the marker to zoom 8
     * to 24 and a lower one allows 5 to 24; in wind direction mode every marker uses 5 to 24.
     */
    public WeatherForecastMarker(@NonNull NTLocationWeatherForecastData nTLocationWeatherForecastData, WeatherInfoMode displayType) {
        this.screenPoint = null;
        this.forecastData = nTLocationWeatherForecastData;
        if (displayType != WeatherInfoMode.WIND_DIRECTION) {
            if (getObservationRank() >= NTLocationWeatherForecastData.NTWeatherObservationPointRank.ORDINARY.getPriority()) {
                this.zoomRange = new FloatRange2(8.0f, 24.0f);
                return;
            } else {
                this.zoomRange = new FloatRange2(5.0f, 24.0f);
                return;
            }
        }
        this.zoomRange = new FloatRange2(5.0f, 24.0f);
    }

    public final void draw(GraphicContext graphicContext, GLCameraWrapper gLCameraWrapper) {
        // Nothing is drawn without both an icon and a location.
        if (this.icon == null || this.forecastData.getLocation() == null) {
            return;
        }
        if (this.screenPoint == null) {
            Vector2 vector2 = new Vector2();
            gLCameraWrapper.worldToClient(this.forecastData.getLocation(), vector2);
            this.screenPoint = vector2;
        }
        // Directional markers turn with the camera direction plus their offset; others are drawn
        // at rotation 0.
        float direction = this.directional ? gLCameraWrapper.getDirection() + this.directionOffset : 0.0f;
        // The alternate flag selects drawAt instead of drawOrtho, with the same point and
        // rotation.
        if (this.useAlternateIcon) {
            TextureSprite2 textureSprite2 = this.icon;
            PointF pointF = this.screenPoint;
            textureSprite2.drawAt(graphicContext, gLCameraWrapper, pointF.x, pointF.y, direction);
            return;
        }
        TextureSprite2 textureSprite22 = this.icon;
        PointF pointF2 = this.screenPoint;
        textureSprite22.drawOrtho(graphicContext, gLCameraWrapper, pointF2.x, pointF2.y, direction);
    }

    /**
     * Read by the layer's sort, where lower values are placed first.
     */
    public final int getObservationRank() {
        return this.forecastData.getObservationPointRank().getPriority();
    }
}
