/*
 * Holds one parsed map spot as render-side value objects, and provides a Builder that makes them
 * from the loader's parse objects. Plain strings, tags and coordinates are stored as given. Each
 * converter method on the Builder reads a parse object's getters, feeds them into the nested
 * type's own builder and keeps the built result. build() passes the Builder to the private
 * constructor, which copies every field reference, so the lists and the map are shared between the
 * Builder and every instance it has built. Identity for equals and hashCode rests only on the
 * tags, provider id, spot id and display coordinate.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTEvStationParseMembershipData;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseAccident;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseAccidentInfo;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseCarRegulation;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseChargerData;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseCoordinate;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseFloor;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseGasPrice;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseMaxPriceDivision;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseMileage;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseParking;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParsePoliceTrap;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParsePriceDivision;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseRoadInfo;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseSiteData;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseSpeedCamera;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * マップスポットのデータクラス.<br>
 * パースされたマップスポット情報が格納されています.
 */
public class NTMapSpotData {

    /**
     * Each call returns a new, independent Builder with empty tag, related-tag and
     * search-coordinate lists.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * メッシュ.
     */
    @NonNull
    private String mMeshName;

    /**
     * マップスポットタグ.
     */
    @NonNull
    private List<String> mTags;

    /**
     * 付加マップスポットタグ.
     */
    @Nullable
    private List<String> mRelatedTags;

    /**
     * データ提供元ID.
     */
    @NonNull
    private String mProviderId;

    /**
     * 固有のマップスポットID.
     */
    @NonNull
    private String mSpotId;

    /**
     * スポット拡張ノードID.
     */
    @NonNull
    private String mNodeId;

    /**
     * 詳細情報のキー.
     */
    @Nullable
    private Map<String, String> mDetailKeys;

    /**
     * スポット名称.
     */
    @NonNull
    private String mName;

    /**
     * 表示座標.
     */
    @NonNull
    private NTGeoLocation mDispCoordinate;

    /**
     * 探索座標.
     */
    @NonNull
    private List<NTGeoLocation> mSearchCoordinate;

    /**
     * 郵便番号.
     */
    @NonNull
    private String mPostalCode;

    /**
     * 住所.
     */
    @NonNull
    private String mAddress;

    /**
     * 電話番号.
     */
    @NonNull
    private String mPhone;

    /**
     * キャプション.
     */
    @NonNull
    private String mCaption;

    /**
     * このスポットに関する説明文.
     */
    @NonNull
    private String mContents;

    /**
     * リアルタイム情報.
     */
    @NonNull
    private String mRealTimeInfo;

    /**
     * 地図コード.
     */
    @NonNull
    private String mNtjCode;

    /**
     * ガソリン情報.
     * <p>
     * 設定されない場合は`null`.
     */
    @Nullable
    private NTMapSpotGasPrice mGasPrice;

    /**
     * 会員ガソリン情報.
     * <p>
     * 設定されない場合は`null`.
     */
    @Nullable
    private NTMapSpotGasPrice mGasMembersPrice;

    /**
     * マイレージ情報.
     */
    @Nullable
    private NTMapSpotMileage mMileage;

    /**
     * 速度取締情報.
     * <p>
     * 設定されない場合は`null`.
     */
    @Nullable
    private NTMapSpotSpeedCamera mSpeedCamera;

    /**
     * 速度超過取り締まり情報.
     * <p>
     * 設定されない場合は`null`.
     */
    @Nullable
    private NTMapSpotPoliceTrap mPoliceTrap;

    /**
     * 駐車場情報.
     * <p>
     * 設定されない場合は`null`.
     */
    @Nullable
    private NTMapSpotParking mParking;

    /**
     * 地下情報.
     */
    @Nullable
    private NTMapSpotFloor mFloor;

    /**
     * EV拠点.
     * <p>
     * 設定されない場合は`null`.
     */
    @Nullable
    private List<NTMapSpotSiteData> mSites;

    /**
     * EV充電器.
     * <p>
     * 設定されない場合は`null`.
     */
    @Nullable
    private List<NTMapSpotChargerData> mChargers;

    /**
     * EV充電資格.
     * <p>
     * 設定されない場合は`null`.
     */
    @Nullable
    private List<String> mPayPerCharge;

    /**
     * EV会員情報.
     * <p>
     * 設定されない場合は`null`.
     */
    @Nullable
    private List<NTEvStationMembershipData> mMemberships;

    /**
     * 24時間営業.
     * <p>
     * 設定されない場合は`false`.
     */
    private boolean mOpen24h;

    /**
     * 事故情報.
     * <p>
     * 設定されない場合は`null`.
     */
    @Nullable
    private NTMapSpotAccidentInfo mAccidentInfo;

    /**
     * Assigns references only: the lists and map here are the same objects the Builder holds, so
     * calling tags(), relatedTags() or searchCoordinate() on the Builder after build() also
     * changes the lists seen by this instance.
     */
    private NTMapSpotData(Builder builder) {
        mMeshName = builder.mMeshName;
        mTags = builder.mTags;
        mRelatedTags = builder.mRelatedTags;
        mProviderId = builder.mProviderId;
        mSpotId = builder.mSpotId;
        mNodeId = builder.mNodeId;
        mDetailKeys = builder.mDetailKeys;
        mName = builder.mName;
        mDispCoordinate = builder.mDispCoordinate;
        mSearchCoordinate = builder.mSearchCoordinate;
        mPostalCode = builder.mPostalCode;
        mAddress = builder.mAddress;
        mPhone = builder.mPhone;
        mCaption = builder.mCaption;
        mContents = builder.mContents;
        mRealTimeInfo = builder.mRealTimeInfo;
        mNtjCode = builder.mNtjCode;
        mGasPrice = builder.mGasPrice;
        mGasMembersPrice = builder.mGasMembersPrice;
        mMileage = builder.mMileage;
        mSpeedCamera = builder.mSpeedCamera;
        mPoliceTrap = builder.mPoliceTrap;
        mParking = builder.mParking;
        mFloor = builder.mFloor;
        mSites = builder.mSites;
        mChargers = builder.mChargers;
        mPayPerCharge = builder.mPayPerCharge;
        mMemberships = builder.mMemberships;
        mOpen24h = builder.mOpen24h;
        mAccidentInfo = builder.mAccidentInfo;
    }

    /**
     * Two spots are equal when their tag lists, provider ids, spot ids and display coordinates
     * match. Name, address, prices and all other fields are ignored, so two records of the same
     * spot with different details count as one. A null argument fails the instanceof test and
     * yields false.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTMapSpotData)) {
            return false;
        }
        NTMapSpotData data = (NTMapSpotData) o;
        // List.equals is order-sensitive, so tags ["a","b"] and ["b","a"] are not equal;
        // TextUtils.equals treats two null ids as equal.
        return mTags.equals(data.mTags)
                && TextUtils.equals(mProviderId, data.mProviderId)
                && TextUtils.equals(mSpotId, data.mSpotId)
                && mDispCoordinate.equals(data.mDispCoordinate);
    }

    /**
     * Null unless accidentInfo() was called on the Builder.
     */
    @Nullable
    public NTMapSpotAccidentInfo getAccidentInfo() {
        return mAccidentInfo;
    }

    @NonNull
    public String getAddress() {
        return mAddress;
    }

    @NonNull
    public String getCaption() {
        return mCaption;
    }

    @Nullable
    public List<NTMapSpotChargerData> getChargers() {
        return mChargers;
    }

    @NonNull
    public String getContents() {
        return mContents;
    }

    /**
     * Returns the map passed to detailKeys() itself, or null if it was never set.
     */
    @Nullable
    public Map<String, String> getDetailKeys() {
        return mDetailKeys;
    }

    @NonNull
    public NTGeoLocation getDispCoordinate() {
        return mDispCoordinate;
    }

    @Nullable
    public NTMapSpotFloor getFloor() {
        return mFloor;
    }

    @Nullable
    public NTMapSpotGasPrice getGasMembersPrice() {
        return mGasMembersPrice;
    }

    @Nullable
    public NTMapSpotGasPrice getGasPrice() {
        return mGasPrice;
    }

    /**
     * Null unless membershipData() was called; an empty input list gives an empty list here, not
     * null.
     */
    @Nullable
    public List<NTEvStationMembershipData> getMemberShips() {
        return mMemberships;
    }

    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Nullable
    public NTMapSpotMileage getMileage() {
        return mMileage;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    @NonNull
    public String getNodeId() {
        return mNodeId;
    }

    @NonNull
    public String getNtjCode() {
        return mNtjCode;
    }

    /**
     * False unless the Builder's open24h(true) was called.
     */
    public boolean getOpen24h() {
        return mOpen24h;
    }

    @Nullable
    public NTMapSpotParking getParking() {
        return mParking;
    }

    @Nullable
    public List<String> getPayPerCharge() {
        return mPayPerCharge;
    }

    @NonNull
    public String getPhone() {
        return mPhone;
    }

    @Nullable
    public NTMapSpotPoliceTrap getPoliceTrap() {
        return mPoliceTrap;
    }

    @NonNull
    public String getPostalCode() {
        return mPostalCode;
    }

    @NonNull
    public String getProviderId() {
        return mProviderId;
    }

    @NonNull
    public String getRealTimeInfo() {
        return mRealTimeInfo;
    }

    /**
     * Not null when built through the Builder, because the Builder's constructor creates this
     * list; it is empty if relatedTags() was never called or received only nulls.
     */
    @Nullable
    public List<String> getRelatedTags() {
        return mRelatedTags;
    }

    /**
     * Empty rather than null if searchCoordinate() was never called, since the Builder starts with
     * an empty list.
     */
    @NonNull
    public List<NTGeoLocation> getSearchCoordinate() {
        return mSearchCoordinate;
    }

    @Nullable
    public List<NTMapSpotSiteData> getSites() {
        return mSites;
    }

    @Nullable
    public NTMapSpotSpeedCamera getSpeedCamera() {
        return mSpeedCamera;
    }

    @NonNull
    public String getSpotId() {
        return mSpotId;
    }

    /**
     * Holds only the non-null entries added through tags(), in call order.
     */
    @NonNull
    public List<String> getTags() {
        return mTags;
    }

    /**
     * XORs the hashes of the same four fields that equals() compares, so equal spots hash alike; a
     * null provider or spot id contributes 1. XOR cancels equal values: a spot whose provider id
     * and spot id are the same string, say "x" and "x", has those two terms cancel to 0 and hashes
     * on tags and coordinate alone.
     */
    @Override
    public int hashCode() {
        return (mProviderId == null ? 1 : mProviderId.hashCode())
                ^ mTags.hashCode()
                ^ (mSpotId != null ? mSpotId.hashCode() : 1)
                ^ mDispCoordinate.hashCode();
    }

    /**
     * Fields mirror the outer class and start null or false, except the three lists created in the
     * constructor. Single-value setters and the list converters replace earlier values, while
     * tags(), relatedTags() and searchCoordinate() append to what is already there.
     */
    public static final class Builder {

        @NonNull
        private String mMeshName;

        /**
         * Created empty in the constructor and only ever appended to by tags().
         */
        @NonNull
        private List<String> mTags;

        @Nullable
        private List<String> mRelatedTags;

        @NonNull
        private String mProviderId;

        @NonNull
        private String mSpotId;

        @NonNull
        private String mNodeId;

        @Nullable
        private Map<String, String> mDetailKeys;

        @NonNull
        private String mName;

        @NonNull
        private NTGeoLocation mDispCoordinate;

        @NonNull
        private List<NTGeoLocation> mSearchCoordinate;

        @NonNull
        private String mPostalCode;

        @NonNull
        private String mAddress;

        @NonNull
        private String mPhone;

        @NonNull
        private String mCaption;

        @NonNull
        private String mContents;

        @NonNull
        private String mRealTimeInfo;

        @NonNull
        private String mNtjCode;

        @Nullable
        private NTMapSpotGasPrice mGasPrice;

        @Nullable
        private NTMapSpotGasPrice mGasMembersPrice;

        @Nullable
        private NTMapSpotMileage mMileage;

        @Nullable
        private NTMapSpotSpeedCamera mSpeedCamera;

        @Nullable
        private NTMapSpotPoliceTrap mPoliceTrap;

        @Nullable
        private NTMapSpotParking mParking;

        @Nullable
        private NTMapSpotFloor mFloor;

        @Nullable
        private List<NTMapSpotSiteData> mSites;

        @Nullable
        private List<NTMapSpotChargerData> mChargers;

        @Nullable
        private List<String> mPayPerCharge;

        @Nullable
        private List<NTEvStationMembershipData> mMemberships;

        private boolean mOpen24h;

        @Nullable
        private NTMapSpotAccidentInfo mAccidentInfo;

        /**
         * Only the three append targets get lists here; sites, chargers, payPerCharge and
         * memberships stay null until their converters run, which is why their getters are
         * nullable.
         */
        public Builder() {
            mMeshName = null;
            mTags = new ArrayList<>();
            mRelatedTags = new ArrayList<>();

            mSearchCoordinate = new ArrayList<>();
        }

        /**
         * Converts a parse accident record in three parts: the top-level id and police station,
         * then a road-info object built from nine road fields, then an accident object built from
         * detail, type and the two parties with their damage. getRoadInfo() and getAccident() are
         * dereferenced directly, so the parse record must carry both.
         */
        public Builder accidentInfo(@NonNull NTMapSpotParseAccidentInfo parseAccidentInfo) {
            NTMapSpotAccidentInfo.Builder builder = NTMapSpotAccidentInfo.builder();
            builder.accidentId(parseAccidentInfo.getAccidentId());
            builder.policeStation(parseAccidentInfo.getPoliceStation());

            NTMapSpotRoadInfo.Builder roadInfoBuilder = NTMapSpotRoadInfo.builder();
            NTMapSpotParseRoadInfo parseRoadInfo = parseAccidentInfo.getRoadInfo();
            roadInfoBuilder.roadName(parseRoadInfo.getRoadName());
            roadInfoBuilder.isBypass(parseRoadInfo.getIsBypass());
            roadInfoBuilder.condition(parseRoadInfo.getCondition());
            roadInfoBuilder.upDown(parseRoadInfo.getUpDown());
            roadInfoBuilder.shape(parseRoadInfo.getShape());
            roadInfoBuilder.signal(parseRoadInfo.getSignal());
            roadInfoBuilder.alignment(parseRoadInfo.getAlignment());
            roadInfoBuilder.medianStripFacilities(parseRoadInfo.getMedianStripFacilities());
            roadInfoBuilder.pedestrianRoadType(parseRoadInfo.getPedestrianRoadType());
            builder.roadInfo(roadInfoBuilder.build());

            NTMapSpotAccident.Builder accidentBuilder = NTMapSpotAccident.builder();
            NTMapSpotParseAccident parseAccident = parseAccidentInfo.getAccident();
            accidentBuilder.detail(parseAccident.getDetail());
            accidentBuilder.type(parseAccident.getType());
            accidentBuilder.partyA(parseAccident.getPartyA());
            accidentBuilder.partyB(parseAccident.getPartyB());
            accidentBuilder.damageA(parseAccident.getDamageA());
            accidentBuilder.damageB(parseAccident.getDamageB());
            builder.accident(accidentBuilder.build());

            // Date, day/night, weather and source name are passed through as the parse record
            // returns them.
            builder.occurrenceDate(parseAccidentInfo.getOccurrenceDate());
            builder.dayNight(parseAccidentInfo.getDayNight());
            builder.weather(parseAccidentInfo.getWeather());
            builder.sourceName(parseAccidentInfo.getSourceName());

            // Replaces any accident info set by an earlier call.
            mAccidentInfo = builder.build();
            return this;
        }

        public Builder address(String address) {
            mAddress = address;
            return this;
        }

        /**
         * May be called repeatedly; every result shares this Builder's lists and map, so later
         * appends also show up in earlier results.
         */
        public NTMapSpotData build() {
            return new NTMapSpotData(this);
        }

        public Builder caption(String caption) {
            mCaption = caption;
            return this;
        }

        /**
         * Maps each parse charger to number, code and name in input order, and replaces any
         * earlier charger list rather than appending. Example: two parse chargers give a
         * two-element list; an empty input gives an empty list, so getChargers() then returns
         * empty instead of null.
         */
        public Builder chargerData(List<NTMapSpotParseChargerData> charger) {
            List<NTMapSpotChargerData> list = new ArrayList<>(charger.size());
            for (NTMapSpotParseChargerData parseData : charger) {
                NTMapSpotChargerData.Builder builder = NTMapSpotChargerData.builder();
                builder.number(parseData.getNumber());
                builder.code(parseData.getCode());
                builder.name(parseData.getName());
                list.add(builder.build());
            }
            mChargers = list;
            return this;
        }

        public Builder contents(String contents) {
            mContents = contents;
            return this;
        }

        /**
         * Stores the map reference as given, so later changes to the caller's map are visible
         * through getDetailKeys().
         */
        public Builder detailKeys(Map<String, String> set) {
            mDetailKeys = set;
            return this;
        }

        /**
         * Converted with toGeoLocation() at call time; the result takes part in equals() and
         * hashCode().
         */
        public Builder dispCoordinate(NTMapSpotParseCoordinate dispCoordinate) {
            mDispCoordinate = dispCoordinate.toGeoLocation();
            return this;
        }

        /**
         * Only the on-ground flag of the parse floor is kept.
         */
        public Builder floor(NTMapSpotParseFloor floor) {
            mFloor = new NTMapSpotFloor(floor.onGround());
            return this;
        }

        /**
         * Same six-field mapping as gasPrice(), but stored separately as the member price; values,
         * including nulls, are copied as the parse object returns them.
         */
        public Builder gasMembersPrice(NTMapSpotParseGasPrice gasPrice) {
            NTMapSpotGasPrice.Builder builder = NTMapSpotGasPrice.builder();
            builder.regular(gasPrice.getRegular());
            builder.premiun(gasPrice.getPremium());
            builder.deisel(gasPrice.getDiesel());
            builder.regularTimeStamp(gasPrice.getRegularTimeStamp());
            builder.premiunTimeStamp(gasPrice.getPremiumTimeStamp());
            builder.deiselTimeStamp(gasPrice.getDieselTimeStamp());
            mGasMembersPrice = builder.build();
            return this;
        }

        /**
         * Copies regular, premium and diesel prices and their timestamps into a new
         * NTMapSpotGasPrice, replacing any earlier one.
         */
        public Builder gasPrice(NTMapSpotParseGasPrice gasPrice) {
            NTMapSpotGasPrice.Builder builder = NTMapSpotGasPrice.builder();
            builder.regular(gasPrice.getRegular());
            builder.premiun(gasPrice.getPremium());
            builder.deisel(gasPrice.getDiesel());
            builder.regularTimeStamp(gasPrice.getRegularTimeStamp());
            builder.premiunTimeStamp(gasPrice.getPremiumTimeStamp());
            builder.deiselTimeStamp(gasPrice.getDieselTimeStamp());
            mGasPrice = builder.build();
            return this;
        }

        /**
         * Maps each parse membership to code and name in input order, replacing any earlier list.
         */
        public Builder membershipData(List<NTEvStationParseMembershipData> membership) {
            List<NTEvStationMembershipData> list = new ArrayList<>(membership.size());
            for (NTEvStationParseMembershipData parseData : membership) {
                NTEvStationMembershipData.Builder builder = NTEvStationMembershipData.builder();
                builder.code(parseData.getCode());
                builder.name(parseData.getName());
                list.add(builder.build());
            }
            mMemberships = list;
            return this;
        }

        public Builder meshName(String meshName) {
            mMeshName = meshName;
            return this;
        }

        /**
         * Wraps the parse object's mileage info in a new NTMapSpotMileage.
         */
        public Builder mileage(NTMapSpotParseMileage mileage) {
            mMileage = new NTMapSpotMileage(mileage.getMileageInfo());
            return this;
        }

        public Builder name(String name) {
            mName = name;
            return this;
        }

        public Builder nodeId(String nodeId) {
            mNodeId = nodeId;
            return this;
        }

        public Builder ntjCode(String ntjCode) {
            mNtjCode = ntjCode;
            return this;
        }

        public Builder open24h(boolean isOpen) {
            mOpen24h = isOpen;
            return this;
        }

        /**
         * Scalar parking fields are always copied. Building type, payment method and each band's
         * day ids are passed on only when non-null, so the nested builders' setters are never
         * called with null for them.
         */
        public Builder parking(NTMapSpotParseParking parking) {
            NTMapSpotParking.Builder builder = NTMapSpotParking.builder();
            builder.hasParking(parking.hasParking());
            builder.info(parking.getInfo());
            builder.brand(parking.getBrand());
            builder.capacity(parking.getCapacity());
            builder.receipt(parking.getReceipt());

            if (parking.getBuildingType() != null) {
                builder.buildingType(parking.getBuildingType());
            }

            if (parking.getPaymentMethod() != null) {
                builder.paymentMethod(parking.getPaymentMethod());
            }

            // Maximum-price bands are converted in order only when the parse list exists; with no
            // list, maxPriceDivisions() is not called at all. Example: a list of three bands gives
            // three NTMapSpotMaxPriceDivision objects.
            List<NTMapSpotParseMaxPriceDivision> parseMaxCharges = parking.getMaxPriceDivisions();
            if (parseMaxCharges != null) {
                List<NTMapSpotMaxPriceDivision> maxCharges = new ArrayList<>(parseMaxCharges.size());
                for (NTMapSpotParseMaxPriceDivision parseMaxCharge : parseMaxCharges) {
                    NTMapSpotMaxPriceDivision.Builder charge = NTMapSpotMaxPriceDivision.builder();
                    charge.fromTime(parseMaxCharge.getFromTime());
                    charge.toTime(parseMaxCharge.getToTime());

                    if (parseMaxCharge.getDayIds() != null) {
                        charge.dayIds(parseMaxCharge.getDayIds());
                    }
                    maxCharges.add(charge.build());
                }
                builder.maxPriceDivisions(maxCharges);
            }

            // Ordinary price bands follow the same pattern and also carry unit time and unit
            // price.
            List<NTMapSpotParsePriceDivision> parseCharges = parking.getPriceDivisions();
            if (parseCharges != null) {
                List<NTMapSpotPriceDivision> charges = new ArrayList<>(parseCharges.size());
                for (NTMapSpotParsePriceDivision parseCharge : parseCharges) {
                    NTMapSpotPriceDivision.Builder charge = NTMapSpotPriceDivision.builder();
                    charge.fromTime(parseCharge.getFromTime());
                    charge.toTime(parseCharge.getToTime());
                    charge.unitTime(parseCharge.getUnitTime());
                    charge.unitPrice(parseCharge.getUnitPrice());
                    if (parseCharge.getDayIds() != null) {
                        charge.dayIds(parseCharge.getDayIds());
                    }
                    charges.add(charge.build());
                }
                builder.priceDivisions(charges);
            }

            // The car-regulation builder is always created, but it is built and attached only when
            // the parse object has a regulation.
            NTMapSpotCarRegulation.Builder carRegulation = NTMapSpotCarRegulation.builder();
            NTMapSpotParseCarRegulation parseCarRegulation = parking.getCarRegulation();
            if (parseCarRegulation != null) {
                carRegulation.height(parseCarRegulation.getHeight());
                carRegulation.width(parseCarRegulation.getWidth());
                carRegulation.length(parseCarRegulation.getLength());
                carRegulation.weight(parseCarRegulation.getWeight());
                if (parseCarRegulation.getCarType() != null) {
                    carRegulation.carType(parseCarRegulation.getCarType());
                }
                builder.carRegulation(carRegulation.build());
            }
            // Replaces any parking info set by an earlier call.
            mParking = builder.build();
            return this;
        }

        /**
         * Builds a new list holding only the non-null entries and replaces any earlier one.
         * Example: ["A", null, "B"] becomes ["A", "B"]; the capacity is sized from the input,
         * nulls included.
         */
        public Builder payPerCharge(List<String> payPerCharge) {
            List<String> payPerChargeData = new ArrayList<>(payPerCharge.size());
            for (String parsePayPerCharge : payPerCharge) {
                if (parsePayPerCharge != null) {
                    payPerChargeData.add(parsePayPerCharge);
                }
            }
            mPayPerCharge = payPerChargeData;
            return this;
        }

        public Builder phone(String phone) {
            mPhone = phone;
            return this;
        }

        /**
         * Copies direction, roadName, roadRuby, roadType and maxSpeed into a new police-trap
         * object, replacing any earlier one.
         */
        public Builder policeTrap(NTMapSpotParsePoliceTrap parsePoliceTrap) {
            NTMapSpotPoliceTrap.Builder builder = NTMapSpotPoliceTrap.builder();
            builder.direction(parsePoliceTrap.getDirection());
            builder.roadName(parsePoliceTrap.getRoadName());
            builder.roadRuby(parsePoliceTrap.getRoadRuby());
            builder.roadType(parsePoliceTrap.getRoadType());
            builder.maxSpeed(parsePoliceTrap.getMaxSpeed());
            mPoliceTrap = builder.build();
            return this;
        }

        public Builder postalCode(String postalCode) {
            mPostalCode = postalCode;
            return this;
        }

        public Builder providerId(String providerId) {
            mProviderId = providerId;
            return this;
        }

        public Builder realTimeInfo(String realTimeInfo) {
            mRealTimeInfo = realTimeInfo;
            return this;
        }

        /**
         * Appends non-null entries to the list created in the constructor and ignores a null
         * argument. Example: relatedTags(["x"]) then relatedTags(["y", null]) leaves ["x", "y"].
         */
        public Builder relatedTags(List<String> tags) {
            if (tags == null) {
                return this;
            }

            for (String tag : tags) {
                if (tag != null) {
                    mRelatedTags.add(tag);
                }
            }
            return this;
        }

        /**
         * Appends each converted coordinate to the accumulated list, so two calls with two
         * coordinates each leave four.
         */
        public Builder searchCoordinate(List<NTMapSpotParseCoordinate> coordinates) {
            for (NTMapSpotParseCoordinate coordinate : coordinates) {
                mSearchCoordinate.add(coordinate.toGeoLocation());
            }
            return this;
        }

        /**
         * Maps each parse site to code and name in input order, replacing any earlier list.
         */
        public Builder siteData(List<NTMapSpotParseSiteData> site) {
            List<NTMapSpotSiteData> list = new ArrayList<>(site.size());
            for (NTMapSpotParseSiteData parseData : site) {
                NTMapSpotSiteData.Builder builder = NTMapSpotSiteData.builder();
                builder.code(parseData.getCode());
                builder.name(parseData.getName());
                list.add(builder.build());
            }
            mSites = list;
            return this;
        }

        /**
         * Copies seven speed-camera fields, including the parse object's getKilopost() into
         * kiloPost(), replacing any earlier camera.
         */
        public Builder speedCamera(NTMapSpotParseSpeedCamera speedCamera) {
            NTMapSpotSpeedCamera.Builder builder = NTMapSpotSpeedCamera.builder();
            builder.type(speedCamera.getType());
            builder.angle(speedCamera.getAngle());
            builder.direction(speedCamera.getDirection());
            builder.roadName(speedCamera.getRoadName());
            builder.roadRuby(speedCamera.getRoadRuby());
            builder.maxSpeed(speedCamera.getMaxSpeed());
            builder.kiloPost(speedCamera.getKilopost());
            mSpeedCamera = builder.build();
            return this;
        }

        public Builder spotId(String spotId) {
            mSpotId = spotId;
            return this;
        }

        /**
         * Appends non-null tags and ignores a null argument. Tags take part in equals() and
         * hashCode(), so calling this twice with ["a"] yields ["a", "a"], and the spot is not
         * equal to one built with a single call.
         */
        public Builder tags(List<String> tags) {
            if (tags == null) {
                return this;
            }

            for (String tag : tags) {
                if (tag != null) {
                    mTags.add(tag);
                }
            }
            return this;
        }
    }
}
