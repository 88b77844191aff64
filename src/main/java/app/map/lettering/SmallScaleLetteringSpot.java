/*
 * Offers one fixed small-scale spot lettering style as its default, while getMappings returns null
 * instead of a list. Style application and mapper creation use the MapSpotStyleProvider defaults.
 */
package app.map.lettering;

import app.map.style.MapSpotLetteringInfo;
import app.mapconfig.MapPreset;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringSimpleStyleMapper;

import java.util.List;

/**
 * 小縮尺スポットレタリングスタイル
 */
public final class SmallScaleLetteringSpot implements MapSpotStyleProvider {
    /**
     * Built per instance; the final reference never changes after construction.
     */
    public final MapSpotLetteringInfo style = new MapSpotLetteringInfo("0804005001", 2131231263, MapPreset.MAP_SPOT_LETTERING_SMALL_SCALE);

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
        // Null rather than empty, so callers must check before they iterate.
        return null;
    }

    @Override
    public NTMapSpotLetteringSimpleStyleMapper createMapper(float spotScale) {
        return MapSpotStyleProvider.super.createMapper(spotScale);
    }
}
