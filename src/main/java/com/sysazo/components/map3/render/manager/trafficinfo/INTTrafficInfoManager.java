package com.sysazo.components.map3.render.manager.trafficinfo;

import app.map.label.TrafficRegulationOverlay;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Map;

import traffic.regulation.RegulationType;

/**
 * What the traffic information helpers (congestion, regulation, fine traffic) ask of the manager
 * that owns them: icons and scales for regulation labels, the route emphasis, redraws and clicks.
 */
public interface INTTrafficInfoManager {

    /** 規制用アイコン (icon index per regulation type; a type without an icon is not shown). */
    Map<RegulationType, Integer> getRegulationIconMap();

    float getRegulationIconBaseScale();

    /** Whether regulation icons along the route are drawn at another scale. */
    boolean isAlongRouteEmphasisEnable();

    boolean hasRouteOnMap();

    boolean requestCheckAlongRoute(NTGeoLocation location);

    /** Factor applied to the base scale of an icon on (or off) the route. */
    float calculatedRegulationIconScale(boolean isAlongRoute);

    /** New data has arrived: the manager updates the date its results are of. */
    void requestUpdateResultDate();

    void requestInvalidate();

    void onRegulationLabelClick(TrafficRegulationOverlay label);

    void onCongestionClick(NTTrafficCongestionData data, NTGeoLocation location);
}
