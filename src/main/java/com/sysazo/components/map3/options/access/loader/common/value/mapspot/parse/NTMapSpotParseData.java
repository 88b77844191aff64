/*
 * Holds one spot parsed from a spot-list response. It carries the name, address, IDs, tags, mesh,
 * contact data, one display coordinate and a list of search coordinates, plus optional nested
 * blocks for fuel prices, floor, parking, EV charging, speed cameras, police traps, mileage and
 * accidents. Fields are filled from the GeoJSON properties named in their annotations, and the
 * class sets none of them itself. After parsing, setCoordUnit and setBaseDatum push the unit and
 * datum down to every coordinate, and NTMapSpotParseCoordinate.toGeoLocation needs the unit set
 * before it is called.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import traffic.regulation.AngleUnit;

import annotation.types.GeoJsonProperty;

import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * スポット情報データモデル.
 */
public class NTMapSpotParseData implements Serializable {

    /** 住所. */
    @GeoJsonProperty("address")
    private String mAddress;

    /** オプションキー情報. */
    @GeoJsonProperty("detail_keys")
    private Map<String, String> mDetailKeys;

    /** 表示座標. */
    @GeoJsonProperty("disp_coord")
    private NTMapSpotParseCoordinate mDispCoordinate;

    /** 名称. */
    @GeoJsonProperty("name")
    private String mName;

    /** 検索座標. */
    @GeoJsonProperty("search_coord")
    private List<NTMapSpotParseCoordinate> mSearchCoordinate;

    /** スポットID. */
    @GeoJsonProperty("spot_id")
    private String mSpotId;

    /** 該当タグ一覧. */
    @GeoJsonProperty("tags")
    private List<String> mTags;

    /** 関連タグ一覧. */
    @GeoJsonProperty("related_tags")
    private List<String> mRelatedTags;

    /** メッシュ名. */
    @GeoJsonProperty("mesh")
    private String mMeshName;

    /** ドライブ向け支援情報. */
    @GeoJsonProperty("caption")
    private String mCaption;

    /** 詳細コンテンツ. */
    @GeoJsonProperty("contents")
    private String mContents;

    /** ガソリンスタンド価格情報. */
    @GeoJsonProperty("gas_price")
    private NTMapSpotParseGasPrice mGasPrice;

    /** ガソリンスタンド会員価格情報. */
    @GeoJsonProperty("gas_members_price")
    private NTMapSpotParseGasPrice mGasMembersPrice;

    /** NEXCOのNTJコード. */
    @GeoJsonProperty("ntjcode")
    private String mNtjCode;

    /** 物件IDなどの情報提供元ID. */
    @GeoJsonProperty("prov_id")
    private String mProviderId;

    /** スポットのリアルタイム情報. */
    @GeoJsonProperty("real_time_info")
    private String mRealTimeInfo;

    /** スポットの電話番号. */
    @GeoJsonProperty("phone")
    private String mPhone;

    /** スポットの郵便番号. */
    @GeoJsonProperty("postal_code")
    private String mPostalCode;

    /** 所在地. */
    @GeoJsonProperty("sites")
    private List<NTMapSpotParseSiteData> mSites;

    /** ノードID. */
    @GeoJsonProperty("node_id")
    private String mNodeId;

    /** フロア情報. */
    @GeoJsonProperty("floor")
    private NTMapSpotParseFloor mFloor;

    /** 24時間営業か. */
    @GeoJsonProperty("open24h")
    private boolean mOpen24h;

    /* 駐車場情報. */
    @GeoJsonProperty("parking")
    private NTMapSpotParseParking mParking;

    /** 利用料情報. */
    @GeoJsonProperty("pay_per_charge")
    private List<String> mPayPerCharge;

    /** 会員登録必須テキスト. */
    @GeoJsonProperty("memberships")
    private List<NTEvStationParseMembershipData> mMemberships;

    /** 充電器情報リスト. */
    @GeoJsonProperty("chargers")
    private List<NTMapSpotParseChargerData> mChargers;

    /** オービス情報. */
    @GeoJsonProperty("speed_camera")
    private NTMapSpotParseSpeedCamera mSpeedCamera;

    /** 取締状況とデータID. */
    @GeoJsonProperty("police_trap")
    private NTMapSpotParsePoliceTrap mPoliceTrap;

    /** 里程標情報. */
    @GeoJsonProperty("mileage")
    private NTMapSpotParseMileage mMileage;

    /** 事故情報. */
    @GeoJsonProperty("accident_info")
    private NTMapSpotParseAccidentInfo mAccidentInfo;

    /**
     * コンストラクタ.
     */
    public NTMapSpotParseData() {
    }

    /**
     * 住所の取得.
     *
     * @return 住所
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * 詳細キーの取得.
     *
     * @return 詳細キー(キー/表示名)
     */
    public Map<String, String> getDetailKeys() {
        // The stored map itself is returned, so changes made by the caller affect this spot.
        return mDetailKeys;
    }

    /**
     * 表示座標の取得.
     *
     * @return 表示座標
     */
    public NTMapSpotParseCoordinate getDispCoordinate() {
        // Its unit and datum stay unset until setCoordUnit and setBaseDatum are called on this
        // spot.
        return mDispCoordinate;
    }

    /**
     * 名前の取得.
     *
     * @return 名前
     */
    public String getName() {
        return mName;
    }

    /**
     * 検索座標の取得.
     *
     * @return 検索座標
     */
    public List<NTMapSpotParseCoordinate> getSearchCoordinate() {
        // The stored list is returned directly; each element receives its unit and datum through
        // this class's setters.
        return mSearchCoordinate;
    }

    /**
     * スポットIDの取得.
     *
     * @return スポットID
     */
    public String getSpotId() {
        return mSpotId;
    }

    /**
     * 該当タグの取得.
     *
     * @return 該当タグ
     */
    public List<String> getTags() {
        return mTags;
    }

    /**
     * 関連タグの取得.
     *
     * @return 関連タグ
     */
    public List<String> getRelatedTags() {
        return mRelatedTags;
    }

    /**
     * メッシュ名の取得.
     *
     * @return メッシュ名
     */
    public String getMeshName() {
        return mMeshName;
    }

    /**
     * ドライブ向け支援情報の取得.
     *
     * @return　ドライブ向け支援情報
     */
    public String getCaption() {
        return mCaption;
    }

    /**
     * 詳細コンテンツの取得.
     *
     * @return 詳細コンテンツ
     */
    public String getContents() {
        return mContents;
    }

    /**
     * ガソリンスタンド価格情報取得.
     *
     * @return ガソリンスタンド価格情報
     */
    @Nullable
    public NTMapSpotParseGasPrice getGasPrice() {
        // Separate from getGasMembersPrice, but both use the NTMapSpotParseGasPrice layout; either
        // may be null.
        return mGasPrice;
    }

    /**
     * ガソリンスタンド会員価格情報取得.
     *
     * @return ガソリンスタンド会員価格情報
     */
    @Nullable
    public NTMapSpotParseGasPrice getGasMembersPrice() {
        return mGasMembersPrice;
    }

    /**
     * NEXCOのNTJコード取得.
     *
     * @return NEXCOのNTJコード
     */
    public String getNtjCode() {
        return mNtjCode;
    }

    /**
     * 物件IDなどの情報提供元IDの取得.
     *
     * @return 情報提供元ID
     */
    public String getProviderId() {
        return mProviderId;
    }

    /**
     * スポットのリアルタイム情報の取得.
     *
     * @return リアルタイム情報
     */
    public String getRealTimeInfo() {
        return mRealTimeInfo;
    }

    /**
     * スポットの電話番号の取得.
     *
     * @return 電話番号
     */
    public String getPhone() {
        return mPhone;
    }

    /**
     * スポットの郵便番号の取得.
     *
     * @return 郵便番号
     */
    public String getPostalCode() {
        return mPostalCode;
    }

    /**
     * 所在地の取得.
     *
     * @return 所在地
     */
    @Nullable
    public List<NTMapSpotParseSiteData> getSites() {
        return mSites;
    }

    /**
     * ノードIDの取得.
     *
     * @return ノードID
     */
    public String getNodeId() {
        return mNodeId;
    }

    /**
     * Floor block; NTMapSpotParseFloor.onGround reads its "on_ground" flag.
     */
    @Nullable
    public NTMapSpotParseFloor getFloor() {
        return mFloor;
    }

    @Nullable
    public boolean getOpen24h() {
        // Primitive boolean despite the @Nullable annotation: it is never null and is false when
        // "open24h" was not filled.
        return mOpen24h;
    }

    @Nullable
    public NTMapSpotParseParking getParking() {
        return mParking;
    }

    @Nullable
    public List<String> getPayPerCharge() {
        // Raw strings from "pay_per_charge"; no amounts are parsed here.
        return mPayPerCharge;
    }

    @Nullable
    public List<NTEvStationParseMembershipData> getMemberships() {
        return mMemberships;
    }

    @Nullable
    public List<NTMapSpotParseChargerData> getChargers() {
        // Each entry's count is a boxed Integer and may be null.
        return mChargers;
    }

    @Nullable
    public NTMapSpotParseSpeedCamera getSpeedCamera() {
        return mSpeedCamera;
    }

    @Nullable
    public NTMapSpotParsePoliceTrap getPoliceTrap() {
        return mPoliceTrap;
    }

    @Nullable
    public NTMapSpotParseMileage getMileage() {
        return mMileage;
    }

    /**
     * 事故情報の取得.
     *
     * @return 事故情報
     */
    @Nullable
    public NTMapSpotParseAccidentInfo getAccidentInfo() {
        // Accident block holding nested accident details and road info; each level may be null.
        return mAccidentInfo;
    }

    /**
     * 座標系単位を設定.
     *
     * @param unit 座標系単位.
     */
    public void setCoordUnit(AngleUnit unit) {
        // Null coordinate fields are skipped, so a spot without coordinates is left unchanged.
        // Only coordinates present at call time receive the unit, so call this after parsing.
        if (mDispCoordinate != null) {
            mDispCoordinate.setCoordUnit(unit);
        }
        if (mSearchCoordinate != null) {
            // Each element must be non-null, because it is dereferenced here.
            for (NTMapSpotParseCoordinate coordinate : mSearchCoordinate) {
                coordinate.setCoordUnit(unit);
            }
        }
    }

    /**
     * 測地系を設定.
     *
     * @param datum 測地系
     */
    public void setBaseDatum(NTDatum datum) {
        // Mirrors setCoordUnit for the datum. toGeoLocation converts only when WGS84 is set, so
        // skipping this call leaves coordinates as parsed.
        if (mDispCoordinate != null) {
            mDispCoordinate.setBaseDatum(datum);
        }
        if (mSearchCoordinate != null) {
            for (NTMapSpotParseCoordinate coordinate : mSearchCoordinate) {
                coordinate.setBaseDatum(datum);
            }
        }
    }

}
