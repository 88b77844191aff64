/*
 * Wraps a list of parsed customized route records and can project it to the list of their ids. The
 * factory returns null only for a null list, and an empty list is accepted.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.parse.NTCustomizedRouteInfo;

import java.util.ArrayList;
import java.util.List;

public class NTCustomizedRouteInfoMainInfo {

    private final List<NTCustomizedRouteInfo> mCustomizedRouteInfoList;

    private NTCustomizedRouteInfoMainInfo(List<NTCustomizedRouteInfo> customizedRouteInfoList) {
        mCustomizedRouteInfoList = customizedRouteInfoList;
    }

    public static NTCustomizedRouteInfoMainInfo create(List<NTCustomizedRouteInfo> customizedRouteInfoList) {
        if (customizedRouteInfoList == null) {
            return null;
        }
        return new NTCustomizedRouteInfoMainInfo(customizedRouteInfoList);
    }

    @NonNull
    public List<NTCustomizedRouteInfo> getCustomizedRouteInfoList() {
        return mCustomizedRouteInfoList;
    }

    /**
     * Builds a new list on each call, in the same order as the stored records. Ids are copied as
     * is, so a record without an id adds a null entry. For two records with ids "a" and "b", the
     * result is ["a", "b"].
     */
    public List<String> getRouteIdList() {
        List<String> routeIdList = new ArrayList<>();
        for (NTCustomizedRouteInfo customizedRouteInfo : mCustomizedRouteInfoList) {
            routeIdList.add(customizedRouteInfo.getId());
        }
        return routeIdList;
    }
}
