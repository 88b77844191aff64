/*
 * Supplies the rail lettering styles as a list that the constructor builds from every
 * RailLettering constant. It has no representative entry, so getDefaultMapping yields null.
 * Applying the style and creating the mapper go straight to the MapSpotStyleProvider defaults.
 */
package app.map.lettering;

import app.map.style.MapSpotLetteringInfo;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringSimpleStyleMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 鉄道地図スポットレタリング
 */
public final class GroupedLetteringRail implements MapSpotStyleProvider {
    /**
     * Sized to the constant count, so filling it never resizes it.
     */
    public final ArrayList<MapSpotLetteringInfo> styles = new ArrayList<>(RailLettering.values().length);

    public GroupedLetteringRail() {
        RailLettering[] values = RailLettering.values();
        int length = values.length;
        for (int i = 0; i < length; i++) {
            RailLettering letteringStyle = values[i];
            styles.add(letteringStyle.style);
        }
    }

    @Override
    public MapSpotLetteringInfo getDefaultMapping() {
        // There is no default style here, so callers must handle null.
        return null;
    }

    @Override
    public void applyStyle(NTMapSpotLetteringSimpleStyleMapper presetMapper, float spotScale) {
        MapSpotStyleProvider.super.applyStyle(presetMapper, spotScale);
    }

    @Override
    public List<MapSpotLetteringInfo> getMappings() {
        // Returns the live list, not a copy.
        return styles;
    }

    @Override
    public NTMapSpotLetteringSimpleStyleMapper createMapper(float spotScale) {
        return MapSpotStyleProvider.super.createMapper(spotScale);
    }
}
