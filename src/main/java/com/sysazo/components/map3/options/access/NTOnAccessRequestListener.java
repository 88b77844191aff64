/*
 * Defines a callback that reports whether an access for one kind of map data request succeeded or
 * failed, with the kind named by the nested NTMapRequestType enum. Both callbacks receive only the
 * request type, so a listener cannot tell from the arguments which tile or area the request
 * covered.
 */
package com.sysazo.components.map3.options.access;

public interface NTOnAccessRequestListener {

    /**
     * Receives only the type of the request that succeeded; no result data is passed.
     */
    void onAccessSuccess(NTMapRequestType requestType);

    /**
     * Failure carries no cause, only the request type, so different failures of the same type look
     * identical to a listener.
     */
    void onAccessFailure(NTMapRequestType requestType);

    /**
     * Lists more request kinds than NTMapAccess has factories: MAP_ICON, PRELOAD_MAP and TRAFFIC
     * have no create method of matching name there. Inserting a constant shifts the ordinal and
     * the values() position of every constant after it.
     */
    enum NTMapRequestType {
        /**
         * マーズコンフィグ。
         */
        MARS_CONFIG,
        /**
         * 地図画像情報。
         */
        MAP,
        /**
         * パレット情報。
         */
        PALETTE,
        /**
         * 注記情報。
         */
        ANNOTATION,
        /**
         * プリロード用画像情報。
         */
        PRELOAD_MAP,
        /**
         * 屋内マップ情報。
         */
        INDOOR,
        /**
         * 祝日情報。
         */
        HOLIDAY,
        /**
         * 衛星画像情報。
         */
        SATELLITE,
        /**
         * 増分タイル情報。
         */
        ADDITION_TILE,
        /**
         * 交通情報。
         */
        TRAFFIC,
        /**
         * 渋滞情報。
         */
        TRAFFIC_CONGESTION,
        /**
         * 規制情報。
         */
        TRAFFIC_REGULATION,
        /**
         * キメ細交通情報。
         */
        TRAFFIC_FINE,
        /**
         * 規定箇所情報。
         */
        DEFINED_REGULATION,
        /**
         * From here through CROWDINFO the constants have no doc comment, so only their names
         * describe them.
         */
        ROAD_REGULATION,
        ROAD_WIDTH,
        ADMINISTRATIVE_CODE,
        ADMINISTRATIVE_POLYGON,
        AREAPOLYGON_CODE,
        AREAPOLYGON,
        ELEVATION,
        CROWDINFO,
        /**
         * 降水情報。
         */
        RAINFALL,
        /**
         * 紫外線情報。
         */
        UVRAYS,
        /**
         * 格子点メッシュ情報。
         */
        GRID_WEATHER,
        /**
         * 路面凍結メッシュ情報。
         */
        GRID_FROZEN_ROAD,
        /**
         * 花粉情報。
         */
        POLLEN,
        /**
         * 気温情報。
         */
        TEMPERATURE,
        /**
         * 台風進路情報。
         */
        TYPHOON,
        /**
         * 積雪情報。
         */
        SNOWCOVER,
        /**
         * 雪の深さ情報。
         */
        SNOWDEPTH,
        /**
         * 強風情報。
         */
        WINDBLOW,
        MAP_ICON,
        MAP_SPOT,
        BUS_ROUTE,
        OPENED_ROAD,
        ANNOTATION_ALONG_LINE,
        /**
         * カスタマイズルート情報。
         */
        CUSTOMIZED_ROUTE_INFO,
        /**
         * Kept apart from CUSTOMIZED_ROUTE_INFO, so that route info and route shape outcomes are
         * reported separately, matching the two separate customized route factories in
         * NTMapAccess.
         */
        CUSTOMIZED_ROUTE_SHAPE,
        /**
         * メッシュクラスタ
         */
        MESH_CLUSTER,
        /**
         * マップキャプチャ
         */
        MAP_CAPTURE,
        /**
         * 運行情報。
         */
        TRAIN_ROUTE,
        /**
         * 落雷情報。
         */
        THUNDER,
        /**
         * ランドマーク情報。
         */
        LANDMARK,
        /**
         * 右左折対応表情報。
         */
        TURN_RESTRICTION,
        /**
         * 街路樹情報。
         */
        ROADSIDE_TREE,
    }
}
