/*
 * Holds the opened-road meta info parsed from JSON: serial, identifier and the available mesh
 * names per scale, along with the raw JSON text. createFromJson is the only way to build one.
 * isAvailableMesh looks up a mesh code in the list for its scale, and isValid checks that serial
 * and identifier are present.
 */
package com.sysazo.components.map3.options.access.loader.common.value.openedroad;

import json.GeoJsonParser;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.openedroad.parse.NTOpenedRoadAvailabilityParseData;
import com.sysazo.components.map3.render.ndk.NTNvMesh;

import java.util.List;

/**
 * 開通道路情報のメタ情報<br>
 */
public class NTOpenedRoadMetaInfo {

    /** シリアル. */
    @GeoJsonProperty("serial")
    private String mSerial = null;

    /** データを識別する文字列. */
    @GeoJsonProperty("identifier")
    private String mIdentifier = null;

    /** 利用可能メッシュ. */
    @GeoJsonProperty("availability")
    private NTOpenedRoadAvailabilityParseData mAvailability;

    /** メタJson. */
    private String mMetaJson = null;

    /**
     * コンストラクタ.
     */
    private NTOpenedRoadMetaInfo() {
        // 必ずファクトリメソッドで作成.
    }

    /**
     * JsonからNTOpenedRoadMetaInfoを生成して返す
     *
     * @param json メタ情報のJson
     * @return NTOpenedRoadMetaInfo
     */
    public static NTOpenedRoadMetaInfo createFromJson(String json) {
        // Null or empty JSON returns null without calling the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        // Stays null if parsing throws, so any failure returns null instead of an exception.
        NTOpenedRoadMetaInfo updateData = null;
        GeoJsonParser parser = new GeoJsonParser();
        try {
            updateData = parser.fromJson(NTOpenedRoadMetaInfo.class, json);
            // The original text is kept alongside the parsed fields so it can be read back through
            // getMetaJson.
            updateData.mMetaJson = json;
        } catch (Exception e) {
            // 解析に失敗した場合はそのまま返す
        }
        return updateData;
    }

    /**
     * 利用可能メッシュ情報を取得する.
     *
     * @return 利用可能メッシュ情報
     */
    public NTOpenedRoadAvailabilityParseData getAvailability() {
        return mAvailability;
    }

    /**
     * 識別子を取得する
     *
     * @return 識別子
     */
    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * メタJsonを取得する
     *
     * @return メタJson
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * Serialを取得する
     *
     * @return Serial
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * 指定したMeshCodeが保持されているか判定する
     *
     * @param meshCode MeshCode
     * @return 保持されているか否か
     */
    public boolean isAvailableMesh(String meshCode) {
        // With no availability data or no mesh code, no mesh counts as available.
        if (null == mAvailability || null == meshCode) {
            return false;
        }
        // The scale picks the only list searched: a code of scale 2 is looked up only in the
        // scale-2 names, and a scale outside 0 to 3 always gives false.
        switch (NTNvMesh.getScale(meshCode)) {
            case 0:
                List<String> mesh0Names = mAvailability.getScale0MeshNames();
                return mesh0Names != null && mesh0Names.contains(meshCode);
            case 1:
                List<String> mesh1Names = mAvailability.getScale1MeshNames();
                return mesh1Names != null && mesh1Names.contains(meshCode);
            case 2:
                List<String> mesh2Names = mAvailability.getScale2MeshNames();
                return mesh2Names != null && mesh2Names.contains(meshCode);
            case 3:
                List<String> mesh3Names = mAvailability.getScale3MeshNames();
                return mesh3Names != null && mesh3Names.contains(meshCode);
            default:
                return false;
        }
    }

    /**
     * 有効性確認.
     *
     * @return 有効ならtrue.
     */
    public boolean isValid() {
        // Availability is not part of this check; only a non-empty serial and identifier are
        // needed.
        return !TextUtils.isEmpty(mSerial) && !TextUtils.isEmpty(mIdentifier);
    }

}
