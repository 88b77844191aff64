/*
 * Holds the transit lettering styles for the map-spot style provider. It keeps one middle-scale
 * representative entry, which it returns as the default, and a list that the constructor fills
 * from every TransitLettering constant. Style application and mapper creation use the
 * MapSpotStyleProvider defaults unchanged.
 */
package app.map.lettering;

import app.map.style.MapSpotLetteringInfo;
import app.mapconfig.MapPreset;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringSimpleStyleMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 交通機関地図スポットレタリング（代表スタイル）
 */
public final class GroupedLetteringTransit implements MapSpotStyleProvider {
    public final MapSpotLetteringInfo style = new MapSpotLetteringInfo("0201001", 2131231217, MapPreset.MAP_SPOT_LETTERING_MIDDLE_SCALE);

    /**
     * Sized to the number of TransitLettering constants, so it never grows during construction.
     */
    public final ArrayList<MapSpotLetteringInfo> styles = new ArrayList<>(TransitLettering.values().length);

    public GroupedLetteringTransit() {
        TransitLettering[] values = TransitLettering.values();
        int length = values.length;
        // Adds each constant's style once, in declaration order, so the list mirrors the enum.
        for (int i = 0; i < length; i++) {
            TransitLettering letteringStyle = values[i];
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
        // Returns the backing list directly, so caller edits persist.
        return styles;
    }

    @Override
    public NTMapSpotLetteringSimpleStyleMapper createMapper(float spotScale) {
        return MapSpotStyleProvider.super.createMapper(spotScale);
    }
}
