/*
 * Wraps the list of parsed spots from a spot-list response. Instances come only from create, which
 * keeps the private constructor's non-null list guarantee.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseData;

import java.util.List;

/**
 * スポットリストレスポンスの情報を表すクラス.
 */
public class NTMapSpotMainInfo {

    /** マップスポット情報リスト. */
    private final List<NTMapSpotParseData> mMapSpotList;

    /**
     * コンストラクタ.
     *
     * @param mapSpotList マップスポット情報リスト.
     */
    private NTMapSpotMainInfo(@NonNull List<NTMapSpotParseData> mapSpotList) {
        mMapSpotList = mapSpotList;
    }

    /**
     * スポットリストレスポンス情報のインスタンス生成.
     *
     * @param mapSpotList スポットデータ情報リスト.
     * @return 生成されたインスタンス.
     */
    public static NTMapSpotMainInfo create(List<NTMapSpotParseData> mapSpotList) {
        // A null list yields null rather than an instance, so callers must check the result; an
        // empty list still yields an instance.
        if (mapSpotList == null) {
            return null;
        }
        return new NTMapSpotMainInfo(mapSpotList);
    }

    /**
     * マップスポット情報リストの取得.
     *
     * @return スポット情報リスト
     */
    @NonNull
    public List<NTMapSpotParseData> getMapSpotList() {
        return mMapSpotList;
    }
}
