/*
 * Helpers that tidy a route's via-point list and split a full point list into origin, via points
 * and destination for a route search input.
 */
package com.lanretix.naviwalkplus.domainmodel.route;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class RoutePoiListUtils {
    // Emptyを除いた経由地が3つ未満の場合は末尾にEmptyを1つ追加して返します
    public static final List<RoutePoi> normalizePois(List<? extends RoutePoi> list) {
        // An empty list comes back as the same object, without an Empty appended.
        if (list.isEmpty()) return (List<RoutePoi>) list;

        ArrayList<RoutePoi> filtered = new ArrayList<>();
        for (RoutePoi poi : list) {
            if (!(poi instanceof RoutePoi.Empty)) {
                filtered.add(poi);
            }
        }
        List<RoutePoi> result = CollectionsKt.toMutableList(filtered);
        // For example, [A, Empty, B] filters to [A, B] and gains a trailing Empty, while [A, B, C]
        // is returned as filtered with no Empty added.
        if (result.size() < 3) {
            result.add(RoutePoi.Empty.INSTANCE);
        }
        return result;
    }

    // 指定された経由地リストを、最初と最後、中間の経由地に分けてRouteSearchPoiInputオブジェクトを生成します
    public static final RouteSearchPoiInput buildSearchInput(final List<? extends RoutePoi> pois, boolean normalize) {
        RoutePoi firstPoi = (RoutePoi) CollectionsKt.first(pois);
        RoutePoi lastPoi = (RoutePoi) CollectionsKt.last(pois);
        // The list needs at least two points. first and last throw on an empty list, and with one
        // point the copy is empty after removeFirst, so removeLast throws.
        List<RoutePoi> midPois = CollectionsKt.toMutableList((java.util.Collection) pois);
        CollectionsKt.removeFirst(midPois);
        CollectionsKt.removeLast(midPois);
        // For [S, V, G] the via list is [V], which normalizes to [V, Empty]. For [S, G] the via
        // list is empty and stays empty, because normalizePois returns an empty list unchanged.
        List<? extends RoutePoi> finalMidPois = normalize ? RoutePoiListUtils.normalizePois(midPois) : midPois;

        return new RouteSearchPoiInput(firstPoi, finalMidPois, lastPoi);
    }
}
