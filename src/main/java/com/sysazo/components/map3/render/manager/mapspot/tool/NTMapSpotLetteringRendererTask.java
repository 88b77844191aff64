/*
 * Wraps one mesh's request result and, during construction, asks the style mapper for the
 * lettering style of each non-null converted spot, storing the answers in a map keyed by spot. The
 * renderer later reads the spot list and this map to decide which labels need view bitmaps. Each
 * call to getMapSpotList converts the parsed spots again, so the spot instances differ between
 * calls, and map lookups with them depend on the spot's equals and hashCode.
 */
package com.sysazo.components.map3.render.manager.mapspot.tool;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotParseData;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;
import com.sysazo.components.map3.render.manager.mapspot.INTMapSpotLetteringStyleMapper;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * マップスポット文字ラベルをViewでレンダリングするためのタスククラス.
 */
public class NTMapSpotLetteringRendererTask {
    @NonNull
    private String mMesh;
    @NonNull
    private NTMapSpotMainRequestResult mResult;
    @NonNull
    private Map<NTMapSpotData, NTMapSpotLetteringStyleInfo> mStyleInfoMap;

    /**
     * The style map is complete once the constructor returns, and getStyleInfoMap hands out this
     * same mutable map rather than a copy.
     */
    public NTMapSpotLetteringRendererTask(@NonNull String mesh, @NonNull NTMapSpotMainRequestResult result, @NonNull INTMapSpotLetteringStyleMapper styleMapper) {
        mMesh = mesh;
        mResult = result;
        mStyleInfoMap = new HashMap<>();
        setUpStyleMap(styleMapper);
    }

    /**
     * Null spots are skipped, but a null style from the mapper is still stored, and the renderer
     * treats that the same as a missing entry.
     */
    private void setUpStyleMap(INTMapSpotLetteringStyleMapper styleMapper) {
        for (NTMapSpotData mapSpotData : getMapSpotList()) {
            if (mapSpotData == null) {
                continue;
            }

            NTMapSpotLetteringStyleInfo styleInfo = styleMapper.getStyle(mapSpotData);
            mStyleInfoMap.put(mapSpotData, styleInfo);
        }
    }

    /**
     * マップスポットリストを取得する.
     *
     * @return マップスポットリスト
     */
    @NonNull
    public List<NTMapSpotData> getMapSpotList() {
        // A new list and new spot objects are built on every call, in the order of the parsed
        // result.
        List<NTMapSpotData> mapSpotDataList = new ArrayList<>();
        for (NTMapSpotParseData spotData : mResult.getMainInfo().getMapSpotList()) {
            mapSpotDataList.add(convertMapSpot(spotData));
        }
        return mapSpotDataList;
    }

    private NTMapSpotData convertMapSpot(NTMapSpotParseData spotData) {
        // Common fields are copied as they are, null values included.
        NTMapSpotData.Builder builder = NTMapSpotData.builder();
        // マップスポット共通情報
        builder.meshName(spotData.getMeshName());
        builder.tags(spotData.getTags());
        builder.relatedTags(spotData.getRelatedTags());
        builder.providerId(spotData.getProviderId());
        builder.spotId(spotData.getSpotId());
        builder.nodeId(spotData.getNodeId());
        builder.detailKeys(spotData.getDetailKeys());
        builder.name(spotData.getName());
        builder.dispCoordinate(spotData.getDispCoordinate());
        builder.searchCoordinate(spotData.getSearchCoordinate());
        builder.postalCode(spotData.getPostalCode());
        builder.address(spotData.getAddress());
        builder.phone(spotData.getPhone());
        builder.caption(spotData.getCaption());
        builder.contents(spotData.getContents());
        builder.realTimeInfo(spotData.getRealTimeInfo());
        builder.ntjCode(spotData.getNtjCode());
        builder.open24h(spotData.getOpen24h());

        // 拡張情報
        if (spotData.getGasPrice() != null) {
            builder.gasPrice(spotData.getGasPrice());
        }
        if (spotData.getGasMembersPrice() != null) {
            builder.gasMembersPrice(spotData.getGasMembersPrice());
        }
        if (spotData.getMileage() != null) {
            builder.mileage(spotData.getMileage());
        }
        if (spotData.getSpeedCamera() != null) {
            builder.speedCamera(spotData.getSpeedCamera());
        }
        if (spotData.getPoliceTrap() != null) {
            builder.policeTrap(spotData.getPoliceTrap());
        }
        if (spotData.getParking() != null) {
            builder.parking(spotData.getParking());
        }
        if (spotData.getFloor() != null) {
            builder.floor(spotData.getFloor());
        }
        if (spotData.getSites() != null) {
            builder.siteData(spotData.getSites());
        }
        if (spotData.getChargers() != null) {
            builder.chargerData(spotData.getChargers());
        }
        if (spotData.getMemberships() != null) {
            builder.membershipData(spotData.getMemberships());
        }
        if (spotData.getPayPerCharge() != null) {
            builder.payPerCharge(spotData.getPayPerCharge());
        }
        if (spotData.getAccidentInfo() != null) {
            builder.accidentInfo(spotData.getAccidentInfo());
        }

        return builder.build();
    }

    /**
     * メッシュ名を取得する.
     *
     * @return メッシュ名
     */
    @NonNull
    public String getMesh() {
        // The renderer compares this name in isWaitingRendererTask.
        return mMesh;
    }

    /**
     * スタイルデータを取得する.
     *
     * @return スタイル情報Map
     */
    @NonNull
    public Map<NTMapSpotData, NTMapSpotLetteringStyleInfo> getStyleInfoMap() {
        return mStyleInfoMap;
    }
}
