/*
 * Holds the meta JSON for defined regulations. createFromJson uses a plain Gson to parse the
 * serial and the list of provided category labels, and it keeps the raw JSON text alongside them.
 * getProvidingRegulation turns the labels into closure values on each call, and isValid requires a
 * non-empty serial. Two instances are equal when their serials match, and a null serial matches
 * only a null serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation;

import traffic.regulation.SeasonalClosure;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NTDefinedRegulationMetaInfo {

    @SerializedName("serial")
    private String mSerial = null;

    /**
     * 提供されたエリア別時間規制の種類
     */
    @SerializedName("providing")
    private List<String> mProvidingRegulation = new ArrayList<>();

    private String mMetaJson = null;

    /**
     * Private, so instances come from createFromJson. Gson can still call this constructor
     * reflectively, which keeps the empty-list default when the JSON has no "providing" key.
     */
    private NTDefinedRegulationMetaInfo() {
        // Do nothing.
    }

    /**
     * メタ情報をJSONから作成します。
     *
     * @param json エリア別時間規制のメタJSON
     * @return エリア別時間規制のメタ情報
     */
    public static NTDefinedRegulationMetaInfo createFromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        Gson parser = new Gson();
        NTDefinedRegulationMetaInfo metaInfo = null;
        try {
            metaInfo = parser.fromJson(json, NTDefinedRegulationMetaInfo.class);
            // The raw text is kept so that getMetaJson can return it later. If fromJson yields
            // null, this dereference throws, and the catch leaves the method returning null.
            metaInfo.mMetaJson = json;
        } catch (Exception e) {
            // NOP
        }
        return metaInfo;
    }

    /**
     * シリアルを取得します。
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * 提供されたエリア別時間規制の種類を取得します。
     *
     * @return 提供されたエリア別時間規制の種類
     */
    public Set<SeasonalClosure> getProvidingRegulation() {
        return convertCategory(mProvidingRegulation);
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTDefinedRegulationMetaInfo)) {
            return false;
        }
        NTDefinedRegulationMetaInfo o = (NTDefinedRegulationMetaInfo) obj;
        return TextUtils.equals(mSerial, o.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    private Set<SeasonalClosure> convertCategory(List<String> categoryList) {
        Set<SeasonalClosure> categories = new HashSet<>();
        // Labels that fromLabel does not recognise are dropped, and repeated labels collapse into
        // one entry, so the set can be smaller than the list. A new set is built on every call.
        if (!categoryList.isEmpty()) {
            for (String category : categoryList) {
                SeasonalClosure closure = SeasonalClosure.fromLabel(category);
                if (closure != null) {
                    categories.add(closure);
                }
            }
        }
        return categories;
    }
}
