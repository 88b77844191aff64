/*
 * Collects the settings that decide how traffic regulation, congestion and 混み information are
 * shown and requested: visibility flags, data source, layer and line modes, zoom ranges, road-type
 * filter, update interval and regulation icon resources. Most setters return early on an unchanged
 * value and otherwise notify the single registered listener, passing true or false to mark a data
 * change or a display-only change. The constructor applies defaults through these same setters
 * before any listener can exist, so those calls notify no one. The nested null condition keeps
 * this state but reports itself invalid and overrides most getters to fixed off values.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import traffic.regulation.LabelAnchor;
import traffic.regulation.TrafficInfoDataType;
import traffic.regulation.LayerType;
import traffic.regulation.LineInfoMode;
import traffic.regulation.UpdateInterval;
import traffic.regulation.RegulationMode;
import traffic.regulation.RegulationType;
import traffic.regulation.RoadType;

import map.geometry.FloatRange2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 規制・渋滞/混み専用情報の表示のための設定情報を格納する。<br>
 */
public class NTTrafficInfoCondition {

    /**設定が変更された際に通知するコールバック。*/
    public static interface NTOnTrafficInfoStatusChangeListener {
        /**
         * Called from update after a setter's change; isDataChanged is true from the data type,
         * line mode, request mode, update interval, 混み and arrow setters, and false from the rest.
         */
        void onChangeStatus(boolean isDataChanged);
    }

    /**最大ズーム値*/
    private static final long MAX_ZOOM_LIMIT = 24l;
    /**最小ズーム値*/
    private static final long MIN_ZOOM_LIMIT = 6l;
    /**最大ズーム値デフォルト*/
    private static final long DEFAULT_CONGESTION_MAX_ZOOM = 24l;
    /**最小ズーム値デフォルト*/
    private static final long DEFAULT_CONGESTION_MIN_ZOOM = 8l;

    /**表示状態*/
    private boolean mIsVisible;
    /**VICS渋滞線を有効とするか*/
    private boolean mTrafficCongestionVicsEnabled;
    /**混み専用情報を有効とするか*/
    private boolean mFineEnabled;
    /**プローブ渋滞線を有効とするか*/
    private boolean mTrafficCongestionProbeEnabled;
    /**プローブ渋滞矢印アイコンを有効とするか*/
    private boolean mIsProbeArrowEnabled;
    /**VICS規制情報を有効とするか*/
    private boolean mTrafficRegulationVicsEnabled;
    /**規制情報を表示するか*/
    private boolean mIsTrafficRegulationVisible;
    /**道路種別フィルタ*/
    private RoadType mTrafficRoadTypeFilter;
    /**渋滞規制探索モード*/
    private RegulationMode mRegulationRequestMode = RegulationMode.DEFAULT;
    /**渋滞規制更新間隔*/
    private UpdateInterval mUpdateIntervalType = UpdateInterval.INTERVAL_5_MIN;
    /**表示ズーム範囲*/
    private FloatRange2 mTrafficInfoZoomRange;
    /**レイヤータイプ*/
    private LayerType mLayerType;
    /**ライン表示モード*/
    private LineInfoMode mLineMode;
    /**
     * Last value given to setTrafficInfoDataType. It starts null, so the NONE set by init always
     * passes the equality check and initialises the three VICS/probe flags.
     */
    private TrafficInfoDataType mDataType;
    /**渋滞規制：アイコンのリソースのマップ*/
    private final Map<RegulationType, Integer> mTrafficRegulationIconMap = new HashMap<>();
    /**ステータス変更通知用*/
    private NTOnTrafficInfoStatusChangeListener mOnTrafficInfoStatusChangeListener;

    /**VICS矢印を有効とするか*/
    private boolean mIsVicsArrowEnabled;
    /**沿道強調表示を有効とするか*/
    private boolean mIsAlongRouteEmphasisEnable;
    /**アイコンの大きさの比率*/
    private float mIconScale;

    /**コンテキスト*/
    private Context mContext;
    /** 有効な表示ズームレベル(規制種別)*/
    private Map<RegulationType, FloatRange2> mRegulationTypeValidZoomRangeMap;
    /** 有効な表示ズームレベル(道路種別)*/
    private Map<RoadType, FloatRange2> mRoadTypeValidZoomRangeMap;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト
     */
    public NTTrafficInfoCondition(Context context) {
        // Passing null leaves the regulation icon map empty, because the two-argument constructor
        // copies only a non-null map.
        this(context, null);
    }

    /**
     * コンストラクタ。<br>
     *
     * @param context コンテキスト
     * @param regulationIconMap 規制アイコンマップ。（デフォルトを指定する際はnullを渡す）
     */
    public NTTrafficInfoCondition(Context context, Map<RegulationType, Integer> regulationIconMap) {
        this.mContext = context;
        if (regulationIconMap != null) {
            // putAll copies the entries into this object's own map, so later changes to the
            // caller's map are not seen here.
            mTrafficRegulationIconMap.putAll(regulationIconMap);
        }

        mRegulationTypeValidZoomRangeMap = new HashMap<>();
        mRoadTypeValidZoomRangeMap = new HashMap<>();

        // The listener is still null at this point, so the update calls made by init's setters
        // reach no one.
        init();
    }

    /**
     * Nullコンディションを取得
     *
     * @param context コンテキスト
     * @return Nullコンディション
     */
    public static NTTrafficInfoCondition createNullCondition(Context context) {
        // The subclass constructor runs the same init, so its stored fields hold the normal
        // defaults even though its overridden getters report fixed values.
        return new NTTrafficInfoNullCondition(context);
    }

    /**
     * 初期化処理
     */
    private void init() {
        //初期設定処理
        setVisible(true);
        // mTrafficRoadTypeFilter is already null, so this returns early; a null filter means no
        // road-type filtering.
        clearTrafficRoadTypeFilter();
        setTrafficLayerType(LayerType.OVER_ROUTE_LAYER);
        // Because mDataType starts null, this call is what sets all three VICS and probe
        // congestion and regulation flags to false.
        setTrafficInfoDataType(TrafficInfoDataType.NONE);
        setTrafficLineInfoMode(LineInfoMode.DEFAULT);
        setTrafficRegulationVisible(true);
        setTrafficInfoZoomRange(new FloatRange2(DEFAULT_CONGESTION_MIN_ZOOM, DEFAULT_CONGESTION_MAX_ZOOM));
        setVicsArrowEnabled(true);
        setProbeArrowEnabled(true);
        // The field already defaults to false, so this call returns early.
        setIsAlongRouteEmphasisEnable(false);
        // mRegulationRequestMode already holds DEFAULT from its initializer, so this call changes
        // nothing.
        setTrafficRegulationRequestMode(RegulationMode.DEFAULT);

        //設定変更後に更新されないようにする
        mIconScale = 1.0f;
    }

    /**
     * 条件変更によるドローインスタンス再構成通知
     */
    private void update(final boolean isDataChanged) {
        // Without a registered listener, changes are only stored and nobody is told.
        if (mOnTrafficInfoStatusChangeListener != null) {
            mOnTrafficInfoStatusChangeListener.onChangeStatus(isDataChanged);
        }
    }

    /**
     * 有効な状態か検査する。<br>
     *
     * @return 有効な状態であるか
     */
    public boolean isValidCondition() {
        // The base condition is always valid; the null condition overrides this to return false.
        return true;
    }

    /**
     * 道路種別フィルタを解除する。
     */
    public void clearTrafficRoadTypeFilter() {
        setTrafficRoadTypeFilter(null);
    }

    /**
     * アイコンの大きさの比率を取得する。<br>
     *
     * @return アイコンの大きさの比率
     */
    public float getIconScale() {
        return mIconScale;
    }

    public LabelAnchor getLabelType(boolean isOnRoute) {
        // Without along-route emphasis every label is DEFAULT whatever isOnRoute says; with it,
        // labels split into ALONG_ROUTE and OFF_ROUTE.
        if (!isAlongRouteEmphasisEnable()) {
            return LabelAnchor.DEFAULT;
        }

        if (isOnRoute) {
            return LabelAnchor.ALONG_ROUTE;
        } else {
            return LabelAnchor.OFF_ROUTE;
        }
    }

    /**
     * Returns the live map, so callers that modify it change this condition without any listener
     * notification.
     */
    public Map<RegulationType, FloatRange2> getRegulationTypeValidZoomRangeMap() {
        return mRegulationTypeValidZoomRangeMap;
    }

    public Map<RoadType, FloatRange2> getRoadTypeValidZoomRangeMap() {
        return mRoadTypeValidZoomRangeMap;
    }

    /**
     * レイヤータイプを取得する。<br>
     *
     * @return
     */
    public LayerType getTrafficLayerType() {
        return mLayerType;
    }

    /**
     * ラインモードを取得する。<br>
     *
     * @return
     */
    public LineInfoMode getTrafficLineInfoMode() {
        return mLineMode;
    }

    /**
     * 規制アイコンのマップを取得します。
     *
     * @return 規制アイコンのマップ
     */
    public final Map<RegulationType, Integer> getTrafficRegulationIconMap() {
        // Returns the internal map itself; edits through it bypass update.
        return mTrafficRegulationIconMap;
    }

    /**
     * 渋滞/規制探索の探索モードを取得。
     *
     * @return 渋滞規制探索モード
     */
    public RegulationMode getTrafficRegulationRequestMode() {
        return mRegulationRequestMode;
    }

    /**
     * 道路種別フィルタを取得。
     *
     * @return 道路種別フィルタ
     */
    public RoadType getTrafficRoadTypeFilter() {
        return mTrafficRoadTypeFilter;
    }

    /**
     * 渋滞規制更新間隔を、取得します。
     *
     * @return 渋滞規制更新間隔
     */
    public UpdateInterval getUpdateIntervalType() {
        return mUpdateIntervalType;
    }

    /**
     * 沿道強調表示を有効とするか。
     *
     * @return true:有効
     */
    public boolean isAlongRouteEmphasisEnable() {
        return mIsAlongRouteEmphasisEnable;
    }

    public boolean isProbeArrowEnabled() {
        return mIsProbeArrowEnabled;
    }

    /**
     * プローブ渋滞線ON/OFF設定取得。
     *
     * @return true: プローブ渋滞線ON
     */
    public boolean isTrafficCongestionProbeEnabled() {
        return mTrafficCongestionProbeEnabled;
    }

    /**
     * VICS渋滞線ON/OFF設定取得。
     *
     * @return true: VICS渋滞線ON
     */
    public boolean isTrafficCongestionVicsEnabled() {
        return mTrafficCongestionVicsEnabled;
    }

    /**
     * 混み専用情報の有効真理値を確認
     *
     * @return
     * 混み専用情報を有効にするかどうか
     */
    public boolean isTrafficFineEnabled() {
        return mFineEnabled;
    }

    /**
     * 規制/渋滞情報が有効なズームかを取得。<br>
     *
     * @param zoom ズーム値
     * @return true: 有効なズーム（範囲未設定の場合も含む）
     */
    public boolean isTrafficInfoValidZoom(float zoom) {
        if (mTrafficInfoZoomRange == null) {
            return true;
        }
        // With the default range of 8 to 24, zoom 7 falls outside and zoom 10 inside.
        return mTrafficInfoZoomRange.contains(zoom);
    }

    /**
     * VICS規制マーカON/OFF設定取得。
     *
     * @return true: VICS規制マーカON
     */
    public boolean isTrafficRegulationVicsEnabled() {
        return mTrafficRegulationVicsEnabled;
    }

    /**
     * 規制マーカの表示ON/OFF設定取得。
     *
     * @return true: 規制マーカ表示ON
     */
    public boolean isTrafficRegulationVisible() {
        return mIsTrafficRegulationVisible;
    }

    public boolean isVicsArrowEnabled() {
        return mIsVicsArrowEnabled;
    }

    /**
     * 表示状態を取得する。
     *
     * @return
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 規制アイコンの倍率
     *
     * @param isOnRoute 経路上を表すかどうか
     * @return 倍率
     */
    public float regulationIconScale(boolean isOnRoute) {
        // Example: emphasis on and isOnRoute false give OFF_ROUTE and 0.7, while emphasis off
        // always gives DEFAULT and 1.0.
        LabelAnchor labelType = getLabelType(isOnRoute);
        switch (labelType) {
            case OFF_ROUTE:
                return 0.7f;
            case ALONG_ROUTE:
            case DEFAULT:
            default:
                return 1.0f;
        }
    }

    /**
     * アイコンの大きさの比率を設定する。<br>
     *
     * @param iconScale
     */
    public void setIconScale(float iconScale) {
        // There is no equality check here, so each call notifies the listener even with the same
        // scale.
        mIconScale = iconScale;
        update(false);
    }

    public void setIsAlongRouteEmphasisEnable(boolean isEnabled) {
        if (mIsAlongRouteEmphasisEnable == isEnabled) {
            return;
        }
        // Reported with false; the flag only feeds getLabelType and regulationIconScale.
        mIsAlongRouteEmphasisEnable = isEnabled;
        update(false);
    }

    public void setOnTrafficInfoStatusChangeListener(NTOnTrafficInfoStatusChangeListener trafficInfoStatusChangeListener) {
        // Only one listener is held: a new one replaces the previous one, and registering does not
        // fire a notification.
        this.mOnTrafficInfoStatusChangeListener = trafficInfoStatusChangeListener;
    }

    public void setProbeArrowEnabled(boolean isEnabled) {
        if (mIsProbeArrowEnabled == isEnabled) {
            return;
        }
        mIsProbeArrowEnabled = isEnabled;
        update(true);
    }

    /**
     * 混み専用情報のオン・オフ設定
     *
     * @param isEnabled
     * 混み情報をオンにするかオフにするか
     */
    public void setTrafficFineEnabled(boolean isEnabled) {
        //前回と設定が同じ場合は処理しない
        if (mFineEnabled == isEnabled) {
            return;
        }
        mFineEnabled = isEnabled;

        update(true);
    }

    public void setTrafficInfoDataType(final TrafficInfoDataType type) {
        //前回と設定が同じ場合は処理しない
        if (mDataType == type) {
            return;
        }
        mDataType = type;

        // Every case assigns all three flags, so nothing carries over from the previous type;
        // these flags have no setters of their own and change only here.
        switch (type) {
            case VICS:
                //VICS渋滞のみ表示
                mTrafficCongestionVicsEnabled = true;
                mTrafficCongestionProbeEnabled = false;

                //VICS規制マーカ表示
                mTrafficRegulationVicsEnabled = true;
                break;
            case PROBE:
                //プローブ渋滞のみ表示
                mTrafficCongestionVicsEnabled = false;
                mTrafficCongestionProbeEnabled = true;

                //プローブ規制マーカーのみ表示
                mTrafficRegulationVicsEnabled = false;
                break;
            case VICS_PROBE:
                //VICS/プローブ利用時は双方の渋滞を表示する
                mTrafficCongestionVicsEnabled = true;
                mTrafficCongestionProbeEnabled = true;

                //規制はVICSを表示する
                mTrafficRegulationVicsEnabled = true;
                break;
            case NONE:
                //渋滞を表示しない
                mTrafficCongestionVicsEnabled = false;
                mTrafficCongestionProbeEnabled = false;

                //規制を表示しない
                mTrafficRegulationVicsEnabled = false;
                break;
        }
        // One notification follows after all three flags are set, so the listener never sees a
        // partly updated set.
        update(true);
    }

    /**
     * 規制/渋滞が有効なズームを設定する。<br>
     *
     * @param zoomRange 表示ズーム範囲
     */
    public void setTrafficInfoZoomRange(final FloatRange2 zoomRange) {
        // Stores a new FloatRange2 built from the argument rather than the caller's object; unlike
        // most setters it has no equality check and always notifies.
        this.mTrafficInfoZoomRange = new FloatRange2(zoomRange);

        //最大ズーム値・最小ズーム値の設定が変更されるので再描画
        update(false);
    }

    /**
     * レイヤータイプを設定する。<br>
     *
     * @param type
     */
    public void setTrafficLayerType(LayerType type) {
        //前回と設定が同じ場合は処理しない
        if (mLayerType == type) {
            return;
        }

        this.mLayerType = type;
        update(false);
    }

    /**
     * ラインモードを設定する。<br>
     *
     * @param type
     */
    public void setTrafficLineInfoMode(LineInfoMode type) {
        //前回と設定が同じ場合は処理しない
        if (mLineMode == type) {
            return;
        }

        this.mLineMode = type;
        update(true);
    }

    /**
     * 渋滞/規制探索モードの設定。
     *
     * @param mode 渋滞規制探索モード
     */
    public void setTrafficRegulationRequestMode(RegulationMode mode) {
        //前回と設定が同じ場合は処理しない
        if (mRegulationRequestMode == mode) {
            return;
        }

        mRegulationRequestMode = mode;
        update(true);
    }

    /**
     * プローブ/VICSの双方の規制マーカのオン・オフ設定。<br>
     *
     * @param isEnabled
     * 規制マーカをオンにするかオフにするか
     */
    public void setTrafficRegulationVisible(boolean isEnabled) {
        //前回と設定が同じ場合は処理しない
        if (mIsTrafficRegulationVisible == isEnabled) {
            return;
        }

        mIsTrafficRegulationVisible = isEnabled;
        update(false);
    }

    /**
     * 道路種別フィルタの設定を行う。<br>
     *
     * @param filter 道路種別
     */
    public void setTrafficRoadTypeFilter(RoadType filter) {
        //前回と設定が同じ場合は処理しない
        if (mTrafficRoadTypeFilter == filter) {
            // Compared by reference; null, as passed by clearTrafficRoadTypeFilter, removes the
            // filter.
            return;
        }
        mTrafficRoadTypeFilter = filter;
        update(false);
    }

    /**
     * 渋滞規制の更新間隔を設定します。
     *
     * @param interval 更新間隔
     */
    public final void setUpdateInterval(UpdateInterval interval) {
        //前回と設定が同じ場合は処理しない
        if (mUpdateIntervalType == interval) {
            return;
        }
        // This setter is final, so the null condition cannot override it, though its
        // getUpdateIntervalType still reports INTERVAL_DATE whatever is stored here.
        mUpdateIntervalType = interval;
        update(true);
    }

    /**
     * 種別ごとに設定されている表示有効ズームレベルを設定
     * @param type 規制の種別.
     * @param zoomRange ズーム範囲.
     */
    public void setValidZoomLevelWithRegulationType(RegulationType type, FloatRange2 zoomRange) {
        // Clamps each end separately into 6 to 24, with the long limits widened to float for the
        // comparison: 4 to 30 is stored as 6 to 24, while 10 to 18 is stored unchanged.
        float maxZoom = zoomRange.max;
        maxZoom = maxZoom > MAX_ZOOM_LIMIT ? MAX_ZOOM_LIMIT : maxZoom;
        float minZoom = zoomRange.min;
        minZoom = minZoom < MIN_ZOOM_LIMIT ? MIN_ZOOM_LIMIT : minZoom;

        FloatRange2 range = new FloatRange2(minZoom, maxZoom);

        // put replaces any earlier range for the same type; neither per-type zoom setter notifies
        // the listener.
        mRegulationTypeValidZoomRangeMap.put(type, range);
    }

    /**
     * 道路種別の表示有効ズームレベルを設定
     * @param type 道路の種別.
     * @param zoomRange ズーム範囲.
     */
    public void setValidZoomLevelWithRoadType(RoadType type, FloatRange2 zoomRange) {
        // Same clamping as for regulation types: 5 to 26 becomes 6 to 24.
        float maxZoom = zoomRange.max;
        maxZoom = maxZoom > MAX_ZOOM_LIMIT ? MAX_ZOOM_LIMIT : maxZoom;
        float minZoom = zoomRange.min;
        minZoom = minZoom < MIN_ZOOM_LIMIT ? MIN_ZOOM_LIMIT : minZoom;

        FloatRange2 range = new FloatRange2(minZoom, maxZoom);

        // Replaces the previous range for this road type, if any.
        mRoadTypeValidZoomRangeMap.put(type, range);
    }

    public void setVicsArrowEnabled(boolean isEnabled) {
        if (mIsVicsArrowEnabled == isEnabled) {
            return;
        }

        // Reported as a data change (true), like the probe arrow setting.
        mIsVicsArrowEnabled = isEnabled;
        update(true);
    }

    /**
     * 表示状態を設定する。<br>
     *
     * @param isVisible
     */
    public void setVisible(boolean isVisible) {
        //前回と設定が同じ場合は処理しない
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;

        update(false);
    }

    /**
     * 規制情報表示しない場合に返すNull設定
     */
    public static class NTTrafficInfoNullCondition extends NTTrafficInfoCondition {

        public NTTrafficInfoNullCondition(Context context) {
            // super runs init and its setters, but no listener exists then and the overridden
            // listener setter never stores one, so this object never notifies.
            super(context);
        }

        @Override
        public boolean isValidCondition() {
            // Lets callers tell this null condition apart from a real one.
            return false;
        }

        /**
         * The getters overridden below return fixed values whatever the inherited setters stored;
         * isVicsArrowEnabled, isProbeArrowEnabled, getIconScale and getLabelType still read the
         * stored fields.
         */
        @Override
        public RoadType getTrafficRoadTypeFilter() {
            return null;
        }

        @Override
        public LineInfoMode getTrafficLineInfoMode() {
            return LineInfoMode.DEFAULT;
        }

        @Override
        public UpdateInterval getUpdateIntervalType() {
            return UpdateInterval.INTERVAL_DATE;
        }

        @Override
        public LayerType getTrafficLayerType() {
            return LayerType.OVER_ROUTE_LAYER;
        }

        @Override
        public RegulationMode getTrafficRegulationRequestMode() {
            return RegulationMode.DEFAULT;
        }

        @Override
        public boolean isTrafficRegulationVisible() {
            return false;
        }

        @Override
        public boolean isTrafficCongestionVicsEnabled() {
            return false;
        }

        @Override
        public boolean isTrafficCongestionProbeEnabled() {
            return false;
        }

        @Override
        public boolean isTrafficFineEnabled() {
            return false;
        }

        @Override
        public boolean isTrafficRegulationVicsEnabled() {
            return false;
        }

        @Override
        public boolean isVisible() {
            // Reports hidden even though init set the stored flag to true.
            return false;
        }

        /**
         * Ignores the listener, so update in the parent always finds it null.
         */
        @Override
        public void setOnTrafficInfoStatusChangeListener(NTOnTrafficInfoStatusChangeListener trafficInfoStatusChangeListener) {
            //何もしない
        }

        /**
         * final, so no further subclass can accept any zoom again; every zoom is rejected.
         */
        @Override
        public final boolean isTrafficInfoValidZoom(float zoom) {
            return false;
        }
    }
}
