/*
 * Shows weather forecast markers on the map's weather layer and gives each marker a texture drawn
 * for the current display mode. A condition object supplies the mode and the forecast data.
 * Setting the condition, or a status change it reports, clears the label list (and optionally the
 * texture cache) and sets a rebuild flag. On the next updateCamera the manager first passes queued
 * old textures to prepare. It then rebuilds markers from the forecast list into the layer and
 * attaches cached or newly built textures. Most methods synchronize on the manager, and layer
 * edits also hold the layer's own monitor.
 */
package com.sysazo.components.map3.render.manager.weather;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.marker.TextureSprite2;
import app.ui.callbacks.VectorPathHelper;
import app.weather.WeatherForecastLayer;
import app.weather.WeatherForecastMarker;

import traffic.regulation.WeatherInfoMode;

import android.graphics.Bitmap;

import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NTWeatherInfoManager extends NTAbstractGLManager {

    /**
     * Textures keyed by getCacheKey, so every marker whose mode and displayed value match shares
     * one sprite.
     */
    private final Map<String, TextureSprite2> mTextureCache = new LinkedHashMap<>();
    /**
     * Sprites taken out of the cache wait here until the next updateCamera passes each one to
     * prepare with its graphic context.
     */
    private final List<TextureSprite2> mDisposeTargetList = new LinkedList<>();
    /**
     * Markers this manager has put on the layer; clearShowItems removes exactly these from the
     * layer.
     */
    private final List<WeatherForecastMarker> mShowLabelList = new LinkedList<>();

    private NTWeatherInfoCondition mWeatherInfoCondition;
    /**
     * Set by clearShowItems and reset once updateCamera has rebuilt the labels, so each clear
     * leads to at most one rebuild.
     */
    private boolean mIsCreateLabel = false;
    private WeatherForecastLayer mWeatherInfoLayer;

    public NTWeatherInfoManager(MapManagerContext managerContext) {
        super(managerContext);
    }

    /**
     * Appends the new markers, then replaces the layer's whole marker list with the manager's list
     * and sets the layer's mode, all while holding the layer's monitor.
     */
    private synchronized void addShowItems(List<WeatherForecastMarker> labelList) {
        mShowLabelList.addAll(labelList);
        WeatherForecastLayer vectorLayer = mWeatherInfoLayer;
        List<WeatherForecastMarker> list = mShowLabelList;
        WeatherInfoMode weatherInfoType = mWeatherInfoCondition.getWeatherInfoType();

            synchronized (vectorLayer) {
                vectorLayer.displayMode = weatherInfoType;
                vectorLayer.markers.clear();
                vectorLayer.visibleMarkers.clear();
                vectorLayer.markers.addAll(list);
                vectorLayer.refreshVisibleMarkers();
            }
    }

    private synchronized void clearCache() {
        if (mTextureCache != null) {
            mDisposeTargetList.addAll(mTextureCache.values());
            mTextureCache.clear();
        }
        clearShowItems();
    }

    /**
     * Requires init to have run, because synchronizing on a null layer throws
     * NullPointerException. Removes only this manager's markers from the layer, then flags a
     * rebuild.
     */
    private synchronized void clearShowItems() {
        WeatherForecastLayer vectorLayer = mWeatherInfoLayer;
        List<WeatherForecastMarker> list = mShowLabelList;
        synchronized (vectorLayer) {
            vectorLayer.markers.removeAll(list);
            vectorLayer.visibleMarkers.removeAll(list);
            vectorLayer.refreshVisibleMarkers();
        }
        mShowLabelList.clear();
        mIsCreateLabel = true;
    }

    /**
     * Builds one marker per forecast entry by iterating a copy of the group's list, so adds or
     * removals on the group do not disturb the loop. Markers are directional only in
     * WIND_DIRECTION mode and carry the entry's wind direction as their offset.
     */
    private synchronized List<WeatherForecastMarker> createLabelList() {
        LinkedList<WeatherForecastMarker> list = new LinkedList<>();

        WeatherInfoMode weatherInfoType = mWeatherInfoCondition.getWeatherInfoType();
        boolean directional = weatherInfoType == WeatherInfoMode.WIND_DIRECTION;
        boolean useAlternateIcon2 = mWeatherInfoCondition.getWeatherInfoType() == WeatherInfoMode.WIND_DIRECTION;

        for (NTLocationWeatherForecastData forecastData : new LinkedList<>(mWeatherInfoCondition.getForecastDataGroup().getForecastDataList())) {
            WeatherForecastMarker marker = new WeatherForecastMarker(forecastData, mWeatherInfoCondition.getWeatherInfoType());
            marker.directional = directional;
            marker.useAlternateIcon = useAlternateIcon2;
            marker.directionOffset = forecastData.getWindDirection();
            list.add(marker);
        }
        return list;
    }

    /**
     * Keys start with the mode name and an underscore, followed by the value that decides the
     * picture. The switch uses the enum ordinal, so reordering the WeatherInfoMode constants
     * changes which branch runs.
     */
    private String getCacheKey(NTLocationWeatherForecastData forecastData) {
        String cacheKey = mWeatherInfoCondition.getWeatherInfoType().name() + "_";
        NTWeatherBitmapCreator bitmapCreator = new NTWeatherBitmapCreator(mMapGLContext.getResources(), mWeatherInfoCondition.getImageAsset());
        switch (mWeatherInfoCondition.getWeatherInfoType().ordinal()) {
            case 0:
                // weather mark
                return VectorPathHelper.newBuilder(cacheKey).append(forecastData.getWeatherValue().toString()).toString();
            case 1:
                // temperature
                cacheKey = VectorPathHelper.newBuilder(cacheKey).append(Integer.toString((int) forecastData.getTemperature())).toString();
                return cacheKey;
            case 2:
                // wind direction
                NTLocationWeatherForecastData.NTWindSpeedType windSpeedType = forecastData.getWindSpeedType();
                // An unknown speed is keyed on the speed type alone, so direction is ignored and
                // all such entries share one texture.
                if (windSpeedType.equals(NTLocationWeatherForecastData.NTWindSpeedType.UNKNOWN)) {
                    return VectorPathHelper.newBuilder(cacheKey).append(String.valueOf(windSpeedType.name())).toString();
                }
                return VectorPathHelper.newBuilder(cacheKey).append(String.valueOf(forecastData.getWindDirection() + "_" + windSpeedType.name())).toString();
            default:
                return cacheKey;
        }
    }

    private Bitmap getWeatherBitmap(NTLocationWeatherForecastData forecastData) {
        Bitmap bitmap = null;
        NTWeatherBitmapCreator bitmapCreator = new NTWeatherBitmapCreator(mMapGLContext.getResources(), mWeatherInfoCondition.getImageAsset());
        switch (mWeatherInfoCondition.getWeatherInfoType().ordinal()) {
            case 0:
                bitmap = bitmapCreator.createWeatherMarkBitmap(forecastData);
                break;
            case 1:
                bitmap = bitmapCreator.createTemperatureBitmap(forecastData);
                break;
            case 2:
                bitmap = bitmapCreator.createWindDirectionBitmap(forecastData);
                break;
        }
        return bitmap;
    }

    /**
     * On a cache miss the bitmap and sprite are built once and stored under the key; later calls
     * with the same key return that same sprite.
     */
    private TextureSprite2 getWeatherTexture(GraphicContext context, NTLocationWeatherForecastData forecastData) {
        String cacheKey = getCacheKey(forecastData);

        TextureSprite2 textureSprite = mTextureCache.get(cacheKey);
        if (textureSprite != null) {
            return textureSprite;
        }

        Bitmap bitmap = getWeatherBitmap(forecastData);
        TextureSprite2 sprite2 = new TextureSprite2(context, bitmap);
        mTextureCache.put(cacheKey, sprite2);
        return sprite2;
    }

    @Override
    public void init() {
        // The layer comes from the renderer reached through the context's event holder, and the
        // cast assumes that holder is a MapRenderer.
        mWeatherInfoLayer = ((MapRenderer) mMapGLContext.eventHolder).cameraController.renderer.openedRoadLayer;
    }

    @Override
    public void onDestroy() {
        clearCache();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public void onUnload() {
        // Detaches every label's texture so the next updateCamera builds new ones. Cached and
        // queued sprites are dropped without being passed to prepare.
        Iterator<WeatherForecastMarker> it = mShowLabelList.iterator();
        while (it.hasNext()) {
            it.next().icon = null;
        }
        mTextureCache.clear();
        mDisposeTargetList.clear();
        super.onUnload();
    }

    /**
     * Replacing the condition clears textures and labels and redraws. The listener registered on a
     * non-null condition repeats this, clearing the texture cache only when the condition asks for
     * it. With null, updateCamera draws no labels.
     */
    public synchronized void setWeatherInfoCondition(NTWeatherInfoCondition weatherInfoCondition) {
        mWeatherInfoCondition = weatherInfoCondition;
        if (mWeatherInfoCondition != null) {
            mWeatherInfoCondition.setOnWeatherInfoStatusChangeListener(new NTWeatherInfoCondition.NTOnWeatherInfoStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean needCacheClear) {
                    if (needCacheClear) {
                        clearCache();
                    } else {
                        clearShowItems();
                    }
                    invalidate();
                }
            });
        }
        clearCache();
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GraphicContext context, RenderCallback renderCallback) {
        // Queued sprites are handled before any label work, using the context passed to this call.
        if (!mDisposeTargetList.isEmpty()) {
            for (TextureSprite2 textureSprite : mDisposeTargetList) {
                textureSprite.prepare(context);
            }
            mDisposeTargetList.clear();
        }
        if (mWeatherInfoCondition != null && mWeatherInfoCondition.isVisible()) {
            if (mIsCreateLabel) {
                addShowItems(createLabelList());
                mIsCreateLabel = false;
            }
            // Attaches textures to labels in list order and stops at the first label that already
            // has one.
            for (WeatherForecastMarker label : mShowLabelList) {
                if (label.icon != null) {
                    return;
                }
                label.icon = getWeatherTexture(context, label.forecastData);
            }
        }
    }
}
