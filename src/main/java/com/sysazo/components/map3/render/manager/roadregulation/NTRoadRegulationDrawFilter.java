package com.sysazo.components.map3.render.manager.roadregulation;

import androidx.annotation.NonNull;

import traffic.regulation.VehicleRestrictionType;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * 通行規制の描画フィルタ: only regulations of these restriction types are drawn; with an empty
 * set nothing is drawn.
 */
public class NTRoadRegulationDrawFilter {

    private final Set<VehicleRestrictionType> mRegulationTypes;

    public NTRoadRegulationDrawFilter(@NonNull Set<VehicleRestrictionType> regulationTypes) {
        mRegulationTypes = regulationTypes.isEmpty()
                ? Collections.<VehicleRestrictionType>emptySet()
                : Collections.unmodifiableSet(EnumSet.copyOf(regulationTypes));
    }

    @NonNull
    public Set<VehicleRestrictionType> getRegulationTypes() {
        return mRegulationTypes;
    }
}
