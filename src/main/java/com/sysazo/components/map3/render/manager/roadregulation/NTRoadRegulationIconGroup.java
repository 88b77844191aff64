/*
 * Maps each restriction type to at most one icon setting. Label rendering for a sign and
 * draw-property toggles are each sent to the icon registered for that sign's type.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import traffic.regulation.VehicleRestrictionType;

import java.util.HashMap;
import java.util.Map;

import app.map.label.RoadRegulationOverlay;

/**
 * 道路規制のアイコン設定クラス.
 */
public class NTRoadRegulationIconGroup {

    private final Map<VehicleRestrictionType, NTRoadRegulationIcon> mIconMap = new HashMap<>();

    /**
     * アイコンの設定を行う.
     *
     * @param icon アイコン設定
     */
    public void addIcon(NTRoadRegulationIcon icon) {
        // The icon's own type is the key, so a second icon of the same type replaces the first.
        mIconMap.put(icon.getRoadRegulationType(), icon);
    }

    public boolean applyToLabelImage(NTRoadRegulationData data, RoadRegulationOverlay labelImage, int labelImageId) {
        // A sign whose type has no icon yields false and is not applied; otherwise the icon's own
        // result is returned.
        NTRoadRegulationIcon regulationIcon = mIconMap.get(data.getRegulationType());
        if(regulationIcon == null){
            return false;
        }
        return regulationIcon.applyToLabelImage(data, labelImage, labelImageId);
    }

    public void clearIcon() {
        mIconMap.clear();
    }

    public void setIsDrawRegulationProperty(boolean value, VehicleRestrictionType type) {
        // An unregistered type is ignored without error.
        NTRoadRegulationIcon icon = mIconMap.get(type);
        if (icon == null) {
            return;
        }

        icon.setIsDrawRegulationProperty(value);
    }

}
