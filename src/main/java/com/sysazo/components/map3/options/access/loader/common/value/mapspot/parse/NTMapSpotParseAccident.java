/*
 * Holds the accident details of a spot as six strings filled from GeoJSON properties: the damage
 * and the party type for each of two parties, a detail text and an accident type. The class has no
 * setters and no constructor logic, so each getter returns null for a property that was never
 * filled.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import annotation.types.GeoJsonProperty;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * 事故データモデル.
 */
public class NTMapSpotParseAccident implements Serializable {

    /** 当事者Aの被害状況. */
    @GeoJsonProperty("damage_a")
    private String mDamageA;
    /** 当事者Bの被害状況. */
    @GeoJsonProperty("damage_b")
    private String mDamageB;
    /** 事故詳細. */
    @GeoJsonProperty("detail")
    private String mDetail;
    /** 当事者A種別. */
    @GeoJsonProperty("party_a")
    private String mPartyA;
    /** 当事者B種別. */
    @GeoJsonProperty("party_b")
    private String mPartyB;
    /** 事故種別. */
    @GeoJsonProperty("type")
    private String mType;

    /**
     * 当事者Aの被害状況の取得.
     *
     * @return 当事者Aの被害状況
     */
    @Nullable
    public String getDamageA() {
        return mDamageA;
    }

    /**
     * 当事者Bの被害状況の取得.
     *
     * @return 当事者Bの被害状況
     */
    @Nullable
    public String getDamageB() {
        return mDamageB;
    }

    /**
     * 事故詳細の取得.
     *
     * @return 事故詳細
     */
    @Nullable
    public String getDetail() {
        return mDetail;
    }

    /**
     * 当事者A種別の取得.
     *
     * @return 当事者A種別
     */
    @Nullable
    public String getPartyA() {
        // Party and damage fields pair up by suffix: party_a with damage_a, and party_b with
        // damage_b.
        return mPartyA;
    }

    /**
     * 当事者B種別の取得.
     *
     * @return 当事者B種別
     */
    @Nullable
    public String getPartyB() {
        return mPartyB;
    }

    /**
     * 事故種別の取得.
     *
     * @return 事故種別
     */
    @Nullable
    public String getType() {
        return mType;
    }
}
