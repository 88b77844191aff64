/*
 * Gson model for the properties object of a traffic regulation feature. Each field is bound to a
 * snake_case JSON key through SerializedName and exposed by a getter with no setter. Times and
 * length stay as raw strings, so any format conversion is left to callers.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.parse;

import com.google.gson.annotations.SerializedName;

/**
 * 交通規制のプロパティ情報
 */
public class NTTrafficRegulationProperty {
    /**
     * Int fields default to 0 when their key is missing, so 0 cannot be told apart from an absent
     * value, while String fields stay null. A non-integer number for an int key makes Gson throw,
     * and NTTrafficRegulationMainInfo.create turns that into a null result.
     */
    @SerializedName("regulation_id")
    private int mRegulationId;
    /**
     * Kept exactly as the JSON string; no date parsing happens here.
     */
    @SerializedName("start_time")
    private String mStartTime;
    @SerializedName("end_time")
    private String mEndTime;
    @SerializedName("regulation")
    private String mRegulation;
    @SerializedName("direction_code")
    private int mDirectionCode;
    @SerializedName("road_type")
    private int mRoadType;
    @SerializedName("road_name")
    private String mRoadName;
    @SerializedName("from_name")
    private String mFromName;
    @SerializedName("to_name")
    private String mToName;
    /**
     * A string, not a number, so it is passed on as received with no unit handling.
     */
    @SerializedName("length")
    private String mLength;
    @SerializedName("priority")
    private int mPriority;
    @SerializedName("icon_name")
    private String mIconName;
    @SerializedName("cause")
    private String mCause;

    /**
     * 交通規制情報のIDを取得する
     *
     * @return 交通規制情報のID
     */
    public int getRegulationId() {
        return mRegulationId;
    }

    /**
     * 交通規制の開始時間を取得する
     *
     * @return 交通規制の開始時間
     */
    public String getStartTime() {
        return mStartTime;
    }

    /**
     * 交通規制の終了時間を取得する
     *
     * @return 交通規制の終了時間
     */
    public String getEndTime() {
        return mEndTime;
    }

    /**
     * 交通規制の内容を取得する
     *
     * @return 交通規制の内容
     */
    public String getRegulation() {
        return mRegulation;
    }

    /**
     * 影響する方向を取得する
     *
     * @return 影響する方向
     */
    public int getDirectionCode() {
        return mDirectionCode;
    }

    /**
     * 道路種別を取得する
     *
     * @return 道路種別
     */
    public int getRoadType() {
        return mRoadType;
    }

    /**
     * 道路名を取得する
     *
     * @return 道路名
     */
    public String getRoadName() {
        return mRoadName;
    }

    /**
     * 交通規制始点の番地、地点名を取得する
     *
     * @return 交通規制始点の番地、地点名
     */
    public String getFromName() {
        return mFromName;
    }

    /**
     * 交通規制終点の番地、地点名を取得する
     *
     * @return 交通規制終点の番地、地点名
     */
    public String getToName() {
        return mToName;
    }

    /**
     * 交通規制の長さを取得する
     *
     * @return 交通規制の長さ
     */
    public String getLength() {
        return mLength;
    }

    /**
     * 優先度を取得する
     *
     * @return 優先度
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * アイコン名を取得する
     *
     * @return アイコン名
     */
    public String getIconName() {
        return mIconName;
    }

    /**
     * 交通規制の原因を取得する
     *
     * @return 交通規制の原因
     */
    public String getCause() {
        return mCause;
    }
}
