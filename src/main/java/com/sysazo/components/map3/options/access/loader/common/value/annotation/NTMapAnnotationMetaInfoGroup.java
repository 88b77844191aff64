/*
 * Holds a list of annotation meta infos, parsed either from one JSON document whose "header" array
 * holds them or from separate JSON strings, one per info. isValid requires a non-empty list whose
 * entries all pass their own isValid. getMetaInfo returns the first entry whose region equals the
 * given code.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class NTMapAnnotationMetaInfoGroup {

    @GeoJsonProperty("header")
    private List<NTMapAnnotationMetaInfo> mAnnotationMetaInfoList;

    /**
     * The list is kept by reference; later changes by the caller show through the getter.
     */
    public NTMapAnnotationMetaInfoGroup(List<NTMapAnnotationMetaInfo> annotationMetaInfoList) {
        mAnnotationMetaInfoList = annotationMetaInfoList;
    }

    public static NTMapAnnotationMetaInfoGroup createFromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        GeoJsonParser geoJsonParser = new GeoJsonParser();
        NTMapAnnotationMetaInfoGroup metaGroup = null;
        try {
            // Any parse exception is swallowed and null is returned.
            metaGroup = (NTMapAnnotationMetaInfoGroup) geoJsonParser.fromJson(NTMapAnnotationMetaInfoGroup.class, jsonString);
        } catch (Exception eException) {
            //NOP
        }
        return metaGroup;
    }

    public static NTMapAnnotationMetaInfoGroup createFromJson(List<String> jsonStringList) {
        if (jsonStringList.isEmpty()) {
            return null;
        }
        GeoJsonParser geoJsonParser = new GeoJsonParser();
        List<NTMapAnnotationMetaInfo> metaInfoList = new ArrayList<>();
        try {
            for (String jsonString : jsonStringList) {
                NTMapAnnotationMetaInfo meta
                        = geoJsonParser.fromJson(NTMapAnnotationMetaInfo.class, jsonString);
                metaInfoList.add(meta);
            }
        } catch (Exception exception) {
            // One failing string discards all parsed entries. The ternary below then still builds
            // a group, around a null list, which isValid reports false and getMetaInfo answers
            // with null.
            metaInfoList = null;
        }
        return metaInfoList != null && metaInfoList.isEmpty() ?
                null : new NTMapAnnotationMetaInfoGroup(metaInfoList);
    }

    public List<NTMapAnnotationMetaInfo> getMapAnnotationMetaInfoList() {
        return mAnnotationMetaInfoList;
    }

    public boolean isValid() {
        if (mAnnotationMetaInfoList == null || mAnnotationMetaInfoList.isEmpty()) {
            return false;
        }
        for (NTMapAnnotationMetaInfo metaInfo : mAnnotationMetaInfoList) {
            if (!metaInfo.isValid()) {
                return false;
            }
        }
        return true;
    }

    public NTMapAnnotationMetaInfo getMetaInfo(String code) {
        if (mAnnotationMetaInfoList == null) {
            return null;
        }
        for (NTMapAnnotationMetaInfo metaInfo : mAnnotationMetaInfoList) {
            // TextUtils.equals treats two nulls as equal, so a null code matches the first entry
            // whose region is null.
            if (TextUtils.equals(metaInfo.getRegion(), code)) {
                return metaInfo;
            }
        }
        return null;
    }
}
