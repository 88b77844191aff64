/*
 * Holds the meta info of several regions as a list, taken either from a JSON object's header array
 * or from one JSON object per region. Lookups by region scan the list in order and return the
 * first match. isValid reports true as soon as one entry is valid, and false for a null or empty
 * list.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地図MetaINFOをGroup形式で格納している情報.
 */
public class NTMapMetaInfoGroup {

    @SerializedName("header")
    private List<NTMapMetaInfo> mMapMetaInfoList;

    public NTMapMetaInfoGroup(List<NTMapMetaInfo> mapMetaInfos) {
        mMapMetaInfoList = mapMetaInfos;
    }

    /**
     * Meta情報を生成します.
     *
     * @param metaJson MetaJson文字列
     * @return Meta情報
     * @warning このMetaはheader配列以下のみのJsonファイルを渡す必要があります.
     */
    public static NTMapMetaInfoGroup create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        final Gson parser = new Gson();
        NTMapMetaInfoGroup mapMetaInfos = null;
        try {
            // If the JSON has no header member the list stays null, which isValid reports as
            // false.
            mapMetaInfos = (NTMapMetaInfoGroup) parser.fromJson(metaJson, NTMapMetaInfoGroup.class);
        } catch (Exception e) {
            /* jsonの解析が失敗した場合はインスタンスを生成しません. */
        }
        return mapMetaInfos;
    }

    /**
     * Meta情報を生成します.
     *
     * @param metaJsonList 複数のmeta情報が格納されたリスト
     * @warning 複数regionのheaderを一つのリスト内で保持してるのでheader以下のみのjsonファイルを渡す必要があります.
     */
    public static NTMapMetaInfoGroup create(List<String> metaJsonList) {
        if (metaJsonList.isEmpty()) {
            return null;
        }
        final Gson parser = new Gson();
        List<NTMapMetaInfo> mapMetaInfos = new ArrayList<>();
        try {
            // A parse failure ends the loop and keeps the entries parsed before it. Example:
            // [good, broken, good] gives a group with only the first entry, and a failure on the
            // first element leaves the list empty, so the check below returns null.
            for (String metaJson : metaJsonList) {
                final NTMapMetaInfo metaInfo = (NTMapMetaInfo) parser.fromJson(metaJson, NTMapMetaInfo.class);
                mapMetaInfos.add(metaInfo);
            }
        } catch (Exception e) {
            /* jsonの解析が失敗した場合はインスタンスを生成しません. */
        }
        if (mapMetaInfos.isEmpty()) {
            return null;
        }
        return new NTMapMetaInfoGroup(mapMetaInfos);
    }

    public List<NTMapMetaInfo> getMapMetaInfoList() {
        return mMapMetaInfoList;
    }

    /**
     * 取得対象のregionを指定して, Meta情報を取得.
     *
     * @param region 条件Region
     * @return Meta情報
     */
    public NTMapMetaInfo getMetaInfo(String region) {
        // Linear scan in list order; when regions repeat, the earliest entry wins.
        for (NTMapMetaInfo info : mMapMetaInfoList) {
            if (info.getRegion().equals(region)) {
                return info;
            }
        }
        return null;
    }

    /**
     * MetaInfoGroupの中身にRegionが存在するかチェックします.
     *
     * @param region チェックするRegion
     * @return 有無
     */
    public boolean hasRegion(String region) {
        for (NTMapMetaInfo info : mMapMetaInfoList) {
            if (info.getRegion().equals(region)) {
                return true;
            }
        }
        return false;
    }

    /**
     * META情報が正しいかどうかを返します. (すべてのMETAが有効ではない場合、または配列が空の場合はfalseになります）
     *
     * @return 処理結果
     */
    public boolean isValid() {
        final List<Boolean> checkList = new ArrayList<>();
        if (mMapMetaInfoList == null || mMapMetaInfoList.isEmpty()) {
            return false;
        }
        for (NTMapMetaInfo metaInfo : mMapMetaInfoList) {
            checkList.add(metaInfo.isValid());
        }
        // True when at least one entry is valid. Example: [valid, invalid] gives checkList [true,
        // false], one false out of two, so true; [invalid, invalid] has two of two false, so
        // false.
        if (Collections.frequency(checkList, false) != checkList.size()) {
            return true;
        }
        return false;
    }
}
