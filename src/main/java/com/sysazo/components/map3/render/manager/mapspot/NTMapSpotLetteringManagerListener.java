/*
 * Callbacks through which the lettering helper reads the current grouping, key, style, animation
 * and route-emphasis settings, forwards label clicks and asks for a redraw;
 * NTMapSpotLetteringManager answers each from its current condition.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import geo.GeoBounds;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.List;

public interface NTMapSpotLetteringManagerListener {

    void requestInvalidate();

    boolean isGroupingEnable();

    int getGroupingDistanceDp();

    int getGroupingBorderCount();

    NTMapSpotKey getMapSpotKey();

    INTMapSpotLetteringStyleMapper getStyleMapper();

    void onMapSpotLetteringClick(NTMapSpotData data);

    void onGroupedMapSpotLetteringClick(List<NTMapSpotData> dataList, GeoBounds rect);

    boolean isAnimationEnable();

    boolean isAlongRouteEmphasisEnable();

    /**
     * In the manager's implementation this returns false whenever route emphasis is off; otherwise
     * the route handler decides.
     */
    boolean requestCheckAlongRoute(NTGeoLocation location);

}
