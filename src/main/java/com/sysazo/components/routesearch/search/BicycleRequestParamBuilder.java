/*
 * Extends the parent's request headers for bicycle searches with a route-shape-points id, once for
 * sub-route searches and once for reroutes. Each method starts from the parent's map and returns
 * null unchanged when the parent gives null. It adds the header only when the section's restore
 * direction is not NONE and its id is non-empty.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

public final class BicycleRequestParamBuilder extends TransportHeaderProvider {

    public BicycleRequestParamBuilder(@NonNull TransportType context) {
        super(context);
    }

    @Override
    @Nullable
    public final HashMap<String, String> buildHeaders(@NonNull SubRouteParam subRouteParam, @NonNull int searchType) {
        final HashMap<String, String> params = super.buildHeaders(subRouteParam, searchType);
        if (params == null) {
            return null;
        }

        // This assumes subRouteParam.section is an NTBicycleSection; any other type throws
        // ClassCastException.
        final NTBicycleSection section = (NTBicycleSection) subRouteParam.section;

        String shapePointsId = null;
        if (section.getShapePointsRestoreRouteDir() != RouteReturnType.NONE) {
            shapePointsId = section.getShapePointsId();
            // An empty id is folded into null, so the header is never sent with an empty value.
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

        // Same cast assumption as buildHeaders, applied to the reroute section.
        final NTBicycleSection bicycleSection = (NTBicycleSection) section;
        String shapePointsId = null;
        if (bicycleSection.getShapePointsRestoreRouteDir() != RouteReturnType.NONE) {
            shapePointsId = bicycleSection.getShapePointsId();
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
