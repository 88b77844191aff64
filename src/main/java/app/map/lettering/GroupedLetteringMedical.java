/*
 * Holds the medical lettering styles for the map-spot style provider. It keeps one large-scale
 * representative entry, which it returns as the default, and a list that the constructor fills
 * from every MedicalLettering constant. The applyStyle and createMapper overrides only defer to
 * the MapSpotStyleProvider defaults.
 */
package app.map.lettering;

import app.map.style.MapSpotLetteringInfo;
import app.mapconfig.MapPreset;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringSimpleStyleMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 医療地図スポットレタリング（代表スタイル）
 */
public final class GroupedLetteringMedical implements MapSpotStyleProvider {
    public final MapSpotLetteringInfo style = new MapSpotLetteringInfo("0302001", 2131231234, MapPreset.MAP_SPOT_LETTERING_LARGE_SCALE);

    /**
     * Given the exact constant count up front, so no growth happens while the constructor adds.
     */
    public final ArrayList<MapSpotLetteringInfo> styles = new ArrayList<>(MedicalLettering.values().length);

    public GroupedLetteringMedical() {
        MedicalLettering[] values = MedicalLettering.values();
        int length = values.length;
        // Walks the constants in declaration order; list index i holds the style of the i-th
        // constant.
        for (int i = 0; i < length; i++) {
            MedicalLettering letteringStyle = values[i];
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
        // The list returned is the field itself, so callers share and can change it.
        return styles;
    }

    @Override
    public NTMapSpotLetteringSimpleStyleMapper createMapper(float spotScale) {
        return MapSpotStyleProvider.super.createMapper(spotScale);
    }
}
