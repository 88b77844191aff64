package com.sysazo.components.map3.options.access.loader.common.value.map;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地図Meta情報.
 */
public class NTMapMetaInfo {

    @SerializedName("region")
    private String mRegion = null;

    @SerializedName("serial")
    private String mSerial = null;

    @SerializedName("copyright")
    private Map<String, List<String>> mCopyright = new HashMap<String, List<String>>();

    private NTMapMetaInfo() {
        super();
    }

    /**
     * Meta情報を生成します.
     *
     * @param metaJson MetaJson文字列
     * @return Meta情報
     */
    public static NTMapMetaInfo create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        Gson parser = new Gson();
        NTMapMetaInfo mapMetaInfo = null;
        try {
            mapMetaInfo = (NTMapMetaInfo) parser.fromJson(metaJson, NTMapMetaInfo.class);
        } catch (Exception e) {
            /* jsonの解析が失敗した場合はインスタンスを生成しません. */
        }
        return mapMetaInfo;
    }

    /**
     * デフォルトのインスタンスを取得.
     *
     * @return インスタンス
     */
    public static NTMapMetaInfo createDefault() {
        return new NTMapMetaInfo();
    }

    /**
     * Regionを国内(jp)としてMeta情報を生成.
     *
     * @param metaJson MetaJson文字列
     * @return Meta情報
     */
    public static NTMapMetaInfo createDomestic(String metaJson) {
        final NTMapMetaInfo metaInfo = create(metaJson);
        if (metaInfo == null) {
            return null;
        }
        // Replaces any region the JSON carried.
        metaInfo.mRegion = "jp";
        return metaInfo;
    }

    /**
     * Meta情報を生成.
     *
     * @return Meta情報
     */
    public static NTMapMetaInfo createFromRegion(String region, String serial) {
        if (TextUtils.isEmpty(serial)) {
            return null;
        }
        NTMapMetaInfo mapMetaInfo = new NTMapMetaInfo();
        // The region is not checked, so an empty region gives an instance whose isValid is false.
        mapMetaInfo.mRegion = region;
        mapMetaInfo.mSerial = serial;
        return mapMetaInfo;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NTMapMetaInfo)) {
            return false;
        }
        NTMapMetaInfo metaInfo = (NTMapMetaInfo) object;
        // TextUtils.equals treats two nulls as equal, so two default instances compare equal.
        return TextUtils.equals(mRegion, metaInfo.getRegion())
                && TextUtils.equals(mSerial, metaInfo.getSerial());
    }

    @Override
    public int hashCode() {
        int result = mRegion != null ? mRegion.hashCode() : 0;
        // A null field counts as 0, matching equals; for example, two default instances both hash
        // to 0.
        return 31 * result + (mSerial != null ? mSerial.hashCode() : 0);
    }

    /**
     * 著作権情報を取得.
     *
     * @return 著作権情報
     */
    public Map<String, List<String>> getCopyright() {
        return mCopyright;
    }

    /**
     * Regionを取得.
     *
     * @return Region
     */
    public String getRegion() {
        return mRegion;
    }

    /**
     * シリアルIDを取得.
     *
     * @return シリアルID
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * 取得したMeta情報の有効性を確認.
     *
     * @return 有効性ステータス
     */
    public boolean isValid() {
        /* serial、regionが一つでも空文字の場合は無効 */
        return !TextUtils.isEmpty(mRegion) && !TextUtils.isEmpty(mSerial);
    }

}
