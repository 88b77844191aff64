/*
 * Wraps a native route object that draws a route, traffic, road width and road alerts, and Java
 * calls reach it only through the handle the base class receives in the constructor. Every method
 * passes that handle from getNative() to one or more native calls. The add methods hand over a
 * selector's native handle, and calling the selector's getNative at that point creates the
 * selector's painters if they do not exist yet. This class keeps no reference to any selector or
 * painter, so the caller holds them and calls their destroy. The focused sub-route methods keep an
 * index set on the native side that can be replaced, extended or shrunk.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import overlay.RouteDistance;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

public class NTNvRs6Route extends NTNvRoute {

    /**
     * Static because its result is the argument to super, and no instance method can be called
     * before the superclass constructor runs.
     */
    private static native long ndkCreate();

    private native long ndkGetTheRs6Route(long instance);

    private native boolean ndkSetRoute(long instance, long route);

    private native long ndkGetRoutePointer(long instance);

    private native boolean ndkSetRoutePosition(long instance, int linkID, int linkSeq, int dist, int lon, int lat);

    private native long ndkCalcDistanceFromPointToRoute(long instance, int lon, int lat);

    private native boolean ndkSetTarget(long instance, int linkID, int linkSeq);

    private native boolean ndkAddRoutePaintSelector(long instance, long selector);

    private native boolean ndkClearRoutePaintSelector(long instance);

    private native boolean ndkAddUnFocusedSubRoutePaintSelector(long instance, long selector);

    private native boolean ndkClearUnFocusedSubRoutePaintSelector(long instance);

    private native boolean ndkAddPassedRoutePaintSelector(long instance, long selector);

    private native boolean ndkClearPassedRoutePaintSelector(long instance);

    private native boolean ndkAddTrafficPaintSelector(long instance, long selector);

    private native boolean ndkClearTrafficPaintSelector(long instance);

    private native boolean ndkSetUseDrawingTrafficSource(long instance, boolean b);

    private native boolean ndkGetUseDrawingTrafficSource(long instance);

    private native boolean ndkSetTrafficEnabled(long instance, boolean b);

    private native boolean ndkGetTrafficEnabled(long instance);

    private native boolean ndkSetRoadWidthEnabled(long instance, boolean b);

    private native boolean ndkGetRoadWidthEnabled(long instance);

    private native boolean ndkAddRoadWidthPaintSelector(long instance, long selector);

    private native boolean ndkClearRoadWidthPaintSelector(long instance);

    private native boolean ndkSetRoadAlertEnabled(long instance, boolean b);

    private native boolean ndkGetRoadAlertEnabled(long instance);

    private native boolean ndkSetRoadAlertTypeMask(long instance, int i);

    private native boolean ndkAddRoadAlertPaintSelector(long instance, long selector);

    private native boolean ndkClearRoadAlertPaintSelector(long instance);

    private native boolean ndkSetVertexDataType(long instance, int i);

    private native int ndkGetVertexDataType(long instance);

    private native boolean ndkSetFloorData(long instance, int areaID, int buildingID, int floorID);

    private native boolean ndkClearFloorData(long instance);

    private native boolean ndkAddFocusedSubRouteIndex(long instance, int subRouteNo);

    private native boolean ndkClearFocusedSubRouteIndex(long instance);

    private native boolean ndkRemoveFocusedSubRouteIndex(long instance, int subRouteNo);

    public NTNvRs6Route(long rs6Route) {
        super(ndkCreate());
        // Binds the given route handle to the native object just created; the calls that follow
        // act on this route.
        ndkSetRoute(getNative(), rs6Route);
    }

    @Override
    public long getRs6RoutePointer() {
        return ndkGetTheRs6Route(getNative());
    }

    public long getRoutePointer() {
        return ndkGetRoutePointer(getNative());
    }

    public void setRoutePosition(int nLinkID, int nLinkSeq, int nLinkDist, NTGeoLocation location) {
        // Coordinates go as the integers from getLongitudeMillSec and getLatitudeMillSec. A null
        // location throws NullPointerException before any native call.
        ndkSetRoutePosition(getNative(), nLinkID, nLinkSeq, nLinkDist, location.getLongitudeMillSec(),
                location.getLatitudeMillSec());
    }

    public RouteDistance calcDistanceFromPointToRoute(NTGeoLocation geolocation) {
        // The native call returns a handle to a new result object, which is wrapped here so its
        // fields can be read.
        NTNvRs6RouteShortestDistanceResult result = new NTNvRs6RouteShortestDistanceResult(ndkCalcDistanceFromPointToRoute(getNative(), geolocation.getLongitudeMillSec(),
                geolocation.getLatitudeMillSec()));
        // All fields are copied into the RouteDistance first, because result.destroy releases the
        // native object they come from.
        RouteDistance rd = new RouteDistance(result.getDistance(), result.getDirection(), result.getNearLinkID(),
                result.getNearLocation());
        result.destroy();
        return rd;
    }

    /**
     * 表示する目的地までの経路を設定します。
     *
     * @param nLinkID  目的地の種別リンクID
     * @param nLinkSeq 目的地の種別リンク順序
     */
    public void setTarget(int nLinkID, int nLinkSeq) {
        ndkSetTarget(getNative(), nLinkID, nLinkSeq);
    }

    public void addRoutePaintSelector(NTNvRs6RoutePaintSelector selector) {
        // A null selector is ignored and the native list stays as it was.
        if (selector == null) {
            return;
        }
        // Calling selector.getNative here may run the selector's onCreatePainter calls, if it has
        // no native object yet.
        ndkAddRoutePaintSelector(getNative(), selector.getNative());
    }

    public void clearRoutePaintSelector() {
        ndkClearRoutePaintSelector(getNative());
    }

    /**
     * This selector applies to sub-routes that are not in the focused index set.
     */
    public void addUnFocusSubRoutePaintSelector(NTNvRs6RoutePaintSelector selector) {
        if (selector == null) {
            return;
        }
        ndkAddUnFocusedSubRoutePaintSelector(getNative(), selector.getNative());
    }

    public void clearUnFocusSubRoutePaintSelector() {
        ndkClearUnFocusedSubRoutePaintSelector(getNative());
    }

    public void addPassedRoutePaintSelector(NTNvRs6RoutePaintSelector selector) {
        if (selector == null) {
            return;
        }
        ndkAddPassedRoutePaintSelector(getNative(), selector.getNative());
    }

    public void clearPassedRoutePaintSelector() {
        ndkClearPassedRoutePaintSelector(getNative());
    }

    /**
     * The traffic selector is built with one painter per real-time and prediction traffic
     * category.
     */
    public void addTrafficPaintSelector(NTNvRs6TrafficPaintSelector selector) {
        if (selector == null) {
            return;
        }
        ndkAddTrafficPaintSelector(getNative(), selector.getNative());
    }

    public void clearTrafficPaintSelector() {
        ndkClearTrafficPaintSelector(getNative());
    }

    /**
     * Sets a flag on the native route; the matching getter reads it back from native code.
     */
    public void setUseDrawingTrafficSource(boolean value) {
        ndkSetUseDrawingTrafficSource(getNative(), value);
    }

    public boolean getUseDrawingTrafficSource() {
        return ndkGetUseDrawingTrafficSource(getNative());
    }

    public void setTrafficEnabled(boolean value) {
        ndkSetTrafficEnabled(getNative(), value);
    }

    public boolean isTrafficEnabled() {
        return ndkGetTrafficEnabled(getNative());
    }

    public void setRoadWidthEnabled(boolean value) {
        ndkSetRoadWidthEnabled(getNative(), value);
    }

    public boolean isRoadWidthEnabled() {
        return ndkGetRoadWidthEnabled(getNative());
    }

    /**
     * Road-width selectors expose their handle through getNativeInternal, not getNative.
     */
    public void addRoadWidthPaintSelector(NTNvRs6RoadWidthPaintSelector selector) {
        if (selector == null) {
            return;
        }
        ndkAddRoadWidthPaintSelector(getNative(), selector.getNativeInternal());
    }

    public void clearRoadWidthPaintSelector() {
        ndkClearRoadWidthPaintSelector(getNative());
    }

    public void setRoadAlertEnabled(boolean value) {
        ndkSetRoadAlertEnabled(getNative(), value);
    }

    public boolean isRoadAlertEnabled() {
        return ndkGetRoadAlertEnabled(getNative());
    }

    /**
     * The integer is passed to native code unchanged, with no check here.
     */
    public void setRoadAlertTypeMask(int value) {
        ndkSetRoadAlertTypeMask(getNative(), value);
    }

    public void addRoadAlertPaintSelector(NTNvRs6RoadAlertPaintSelector selector) {
        if (selector == null) {
            return;
        }
        ndkAddRoadAlertPaintSelector(getNative(), selector.getNative());
    }

    public void clearRoadAlertPaintSelector() {
        ndkClearRoadAlertPaintSelector(getNative());
    }

    public void setVertexDataType(int value) {
        ndkSetVertexDataType(getNative(), value);
    }

    public int getVertexDataType() {
        return ndkGetVertexDataType(getNative());
    }

    public void setFloorData(NTFloorData data) {
        // A null argument returns without changing anything, so earlier floor data stays in place;
        // clearFloorData removes it.
        if (data == null) {
            return;
        }
        ndkSetFloorData(getNative(), data.getAreaID(), data.getBuildingID(), data.getFloorID());
    }

    public void clearFloorData() {
        ndkClearFloorData(getNative());
    }

    /**
     * インデックスを主線として描画します。
     *
     * @param subLinkIndexList 主線経路インデックスリスト
     */
    public void setFocusedSubRouteIndex(List<Integer> subLinkIndexList) {
        // The set is cleared first, so the list replaces the focused indices. An empty list leaves
        // none, a null list throws NullPointerException, and a null element throws when unboxed.
        ndkClearFocusedSubRouteIndex(getNative());
        for (int i : subLinkIndexList) {
            // Each element goes through a separate native call, and duplicates are passed on as
            // given.
            ndkAddFocusedSubRouteIndex(getNative(), i);
        }
    }

    /**
     * 渡されたインデックスを主線リストに追加します
     */
    public void addFocusedSubRouteIndex(int subLinkIndex) {
        ndkAddFocusedSubRouteIndex(getNative(), subLinkIndex);
    }

    /**
     * 渡されたインデックスと一致する主線リスト内にある要素を削除します。
     */
    public void removeFocusedSubRouteIndex(int subLinkIndex) {
        ndkRemoveFocusedSubRouteIndex(getNative(), subLinkIndex);
    }

    /**
     * 複数設定されている主線を全て削除します
     */
    public void clearFocusedSubRouteIndex() {
        ndkClearFocusedSubRouteIndex(getNative());
    }

}
