/*
 * Holds the parking lettering styles for the map-spot style provider. It keeps one large-scale
 * representative entry, which it returns as the default, and a list that the constructor fills
 * from every ParkingLettering constant. The style and mapper calls add nothing of their own and
 * use the MapSpotStyleProvider defaults.
 */
package app.map.lettering;

import app.map.style.MapSpotLetteringInfo;
import app.mapconfig.MapPreset;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringSimpleStyleMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 駐車場地図スポットレタリング（代表スタイル）
 */
public final class GroupedLetteringParking implements MapSpotStyleProvider {
    public final MapSpotLetteringInfo style = new MapSpotLetteringInfo("0303002", 2131231234, MapPreset.MAP_SPOT_LETTERING_LARGE_SCALE);

    /**
     * Its capacity equals ParkingLettering.values().length, so the constructor's adds fit without
     * resizing.
     */
    public final ArrayList<MapSpotLetteringInfo> styles = new ArrayList<>(ParkingLettering.values().length);

    public GroupedLetteringParking() {
        ParkingLettering[] values = ParkingLettering.values();
        int length = values.length;
        // Copies each constant's style reference into the list, keeping the enum order.
        for (int i = 0; i < length; i++) {
            ParkingLettering letteringStyle = values[i];
            styles.add(letteringStyle.style);
        }
    }

    @Override
    public MapSpotLetteringInfo getDefaultMapping() {
        return style;
    }

    @Override
    public void applyStyle(NTMapSpotLetteringSimpleStyleMapper presetMapper, float spotScale) {
        MapSpotStyleProvider.super.applyStyle(presetMapper, spotScale);
    }

    @Override
    public List<MapSpotLetteringInfo> getMappings() {
        // Returns the backing list itself; changes to it show up in every later call.
        return styles;
    }

    @Override
    public NTMapSpotLetteringSimpleStyleMapper createMapper(float spotScale) {
        return MapSpotStyleProvider.super.createMapper(spotScale);
    }
}
