/*
 * Parses a JSON object whose "items" array holds customized route records. It can then filter
 * those records down to the ones whose mesh list contains a given mesh code.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.parse;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NTCustomizedRouteInfoGroup {

    @SerializedName("items")
    private List<NTCustomizedRouteInfo> mRouteInfoList;

    public List<NTCustomizedRouteInfo> getRouteInfoList() {
        return mRouteInfoList;
    }

    /**
     * Always returns a non-null list, which is empty when no items were parsed. Matching is exact
     * string equality through List.contains, and matches keep their original order.
     */
    public List<NTCustomizedRouteInfo> getRouteInfoList(String meshCode) {
        List<NTCustomizedRouteInfo> routeInfoList = new ArrayList<>();
        if (mRouteInfoList == null) {
            return routeInfoList;
        }
        for (NTCustomizedRouteInfo info : mRouteInfoList) {
            if (info.getMeshNameList().contains(meshCode)) {
                routeInfoList.add(info);
            }
        }
        return routeInfoList;
    }

    public static NTCustomizedRouteInfoGroup create(String json) {
        // Null or empty JSON gives null. Parse failures are swallowed by the catch below and also
        // make the method return null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        Gson geoJsonParser = new Gson();
        NTCustomizedRouteInfoGroup customizedRouteInfoGroup = null;
        try {
            customizedRouteInfoGroup = (NTCustomizedRouteInfoGroup) geoJsonParser.fromJson(json, NTCustomizedRouteInfoGroup.class);
        } catch (Exception e) {
            // Do nothing.
        }
        return customizedRouteInfoGroup;
    }
}
