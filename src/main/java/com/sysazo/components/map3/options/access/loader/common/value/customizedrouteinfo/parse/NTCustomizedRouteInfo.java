/*
 * Gson-mapped record for one customized route, filled from the JSON fields id, meshes, name and
 * type.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.parse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NTCustomizedRouteInfo {

    @SerializedName("id")
    private String mId;

    @SerializedName("meshes")
    private List<String> mMeshNameList;

    @SerializedName("name")
    private String mName;

    @SerializedName("type")
    private String mType;

    public String getId() {
        return mId;
    }

    public List<String> getMeshNameList() {
        // A JSON object without "meshes" leaves the field null. An empty new list is returned in
        // that case, so callers can iterate or call contains without a null check.
        return mMeshNameList == null ? new ArrayList<String>() : mMeshNameList;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }
}
