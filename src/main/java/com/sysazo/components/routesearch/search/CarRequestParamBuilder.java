/*
 * Extends the parent's request headers for car searches with route-id headers, once for sub-route
 * searches and once for reroutes. Each method starts from the parent's map and returns null if the
 * parent does. It picks a preferred route id from the resolved search type and section state. It
 * then adds the shape-points id when a restore direction is set. Ids that are null or empty are
 * never put into the map.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public final class CarRequestParamBuilder extends TransportHeaderProvider {

    public CarRequestParamBuilder(@NonNull TransportType context) {
        super(context);
    }

    @Override
    @Nullable
    public final HashMap<String, String> buildHeaders(@NonNull SubRouteParam subRouteParam, @NonNull int searchType) {
        final HashMap<String, String> params = super.buildHeaders(subRouteParam, searchType);
        if (params == null) {
            return null;
        }

        // This assumes the sub-route's section is an NTCarSection; any other type throws
        // ClassCastException.
        final NTCarSection section = (NTCarSection) subRouteParam.section;

        String preferRouteId = subRouteParam.routeId;

        // 特定の検索種別の場合のみ、元ルートID、抜け道ルートIDを指定
        if (searchType == 6) {
            params.put("x-ntj-route-id", subRouteParam.label);
            params.put("x-ntj-byway-route-id", preferRouteId);
        }

        // 検索種別に応じて優先ルートIDを指定
        switch (SearchTypeResolver.resolveType(searchType)) {
            case 2:
                if (section.getDepth() <= 0) {
                    preferRouteId = subRouteParam.label;
                }
                break;
            case 5:
                if (section.getDepth() <= 0) {
                    preferRouteId = null;
                }
                break;
            default:
                preferRouteId = null;
                break;
        }
        if (!TextUtils.isEmpty(preferRouteId)) {
            params.put("x-ntj-prefer-route-id", preferRouteId);
        }

        // 元ルート復元のためのオプション指定
        String shapePointsId = null;
        if (section.getShapePointsRestoreRouteDir() != RouteDirectionType.NONE) {
            shapePointsId = section.getShapePointsId();
            if (TextUtils.isEmpty(shapePointsId)) {
                shapePointsId = null;
            }
        }
        if (shapePointsId != null) {
            params.put("x-ntj-route-shape-points-id", shapePointsId);
        }

        return params;
    }

    @Override
    @Nullable
    public final HashMap<String, String> buildRerouteHeaders(@NonNull NTRouteSection section, @NonNull int searchType) {
        final HashMap<String, String> params = super.buildRerouteHeaders(section, searchType);
        if (params == null) {
            return null;
        }

        final NTCarSection carSection = (NTCarSection) section;

        // 検索種別に応じて優先ルートIDを指定
        String preferRouteId = null;
        // Resolved type 1 uses the reroute id when depth or byway is positive, and the original
        // route id otherwise. Type 0 always uses the original id, and any other type sends none.
        switch (SearchTypeResolver.resolveType(searchType)) {
            case 1:
                if (carSection.getDepth() > 0 || carSection.getEnableByway() > 0) {
                    preferRouteId = carSection.getRouteIdForReroute();
                } else {
                    preferRouteId = carSection.getOriginalRouteId();
                }
                break;
            case 0:
                preferRouteId = carSection.getOriginalRouteId();
                break;
            default:
                preferRouteId = null;
                break;
        }
        if (!TextUtils.isEmpty(preferRouteId)) {
            params.put("x-ntj-prefer-route-id", preferRouteId);
        }

        // 元ルートIDの指定
        if (searchType == 5) {
            params.put("x-ntj-route-id", carSection.getOriginalRouteId());
        }

        String shapePointsId = null;
        // This uses the same rule as buildHeaders: the header is set only for a non-NONE direction
        // with a non-empty id.
        if (carSection.getShapePointsRestoreRouteDir() != RouteDirectionType.NONE) {
            shapePointsId = carSection.getShapePointsId();
            if (TextUtils.isEmpty(shapePointsId)) {
                shapePointsId = null;
            }
        }
        if (shapePointsId != null) {
            params.put("x-ntj-route-shape-points-id", shapePointsId);
        }

        return params;
    }
}
