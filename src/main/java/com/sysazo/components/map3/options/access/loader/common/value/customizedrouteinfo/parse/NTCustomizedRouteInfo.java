package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.parse;

import T3.b_2;

import java.util.ArrayList;
import java.util.List;

public class NTCustomizedRouteInfo {

    @b_2("id")
    private String mId;

    @b_2("meshes")
    private List<String> mMeshNameList;

    @b_2("name")
    private String mName;

    @b_2("type")
    private String mType;

    public String getId() {
        return mId;
    }

    /**
     * Never returns null: a missing mesh list reads as a new empty list, so changes to it are not
     * stored.
     */
    public List<String> getMeshNameList() {
        return mMeshNameList == null ? new ArrayList<String>() : mMeshNameList;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }
}
