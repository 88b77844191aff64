/*
 * Holds the settings that a map view reads when it is initialised: view type, datum, initial zoom,
 * direction and tilt, palette, touch gestures, scale display, visible ranges, layer toggles and
 * weather options. The constructor takes the SDK access object and builds the initial datum state
 * from that object's default datum. It sets most other fields to fixed defaults, and callers then
 * change values through the setters before passing the object on. Nearly every accessor reads or
 * writes a single field with no checks, so a later call simply overwrites an earlier one. Two
 * getters work out their result: the range getter supplies one default rectangle when no range is
 * set, and the center getter falls back to a fixed point, converted when the datum is Tokyo.
 */
package com.sysazo.components.map3.options;

import app.sky.SkyConstants;

import traffic.regulation.MapViewType;
import traffic.regulation.CenterPointMode;
import traffic.regulation.PaletteRefreshStyle;
import traffic.regulation.MapDataType;
import traffic.regulation.SnowCoverDepth;
import traffic.regulation.TrackingMode;
import traffic.regulation.DoubleTapCenterListener;
import traffic.regulation.Anchor;
import traffic.regulation.MapDrawPriority;
import traffic.regulation.LightingMode;

import map.geometry.DatumState;
import map.geometry.MillSecRect;

import android.graphics.PointF;
import android.graphics.Typeface;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.options.access.NTMapAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 設定系： 地図{@link android.view.View}初期化に使用する{@link NTMapOptions}です。<br>
 * 地図の表示レイヤ、表示設定などを指定します。
 */
public class NTMapOptions {

    /**
     * 未設定のIDを表します。
     */
    public static final int UNDEFINE_ID = -1;

    /**
     * デフォルトのフレームレートを表します。
     */
    public static final int DEFAULT_FRAME_RATE = 60;

    /**
     * デフォルトのズームレベルを表します。
     */
    private static final float DEFAULT_ZOOM_INDEX = 15;

    /**
     * デフォルトの地図の角度を表します。
     */
    private static final float DEFAULT_DIRECTION = 0;

    /**
     * デフォルトの俯角を表します。
     */
    private static final float DEFAULT_TILT = 0;

    /**
     * デフォルトの俯角の最大値を表します。
     */
    private static final float DEFAULT_MAX_TILT = 45;

    /**
     * 中心座標が未設定の場合に使用するデフォルトの地図中心座標（世界測地系）です。
     */
    private static final NTGeoLocation TOKYO_DATUM_WGS84 = new NTGeoLocation(35.681283d, 139.766092d);

    /**
     * デフォルトの地図座標可能範囲。左下を表します。
     */
    private static final NTGeoLocation MIN_LOCATION_RANGE = new NTGeoLocation(20.0d, 122.0d);

    /**
     * デフォルトの地図座標可能範囲。右上を表します。
     */
    private static final NTGeoLocation MAX_LOCATION_RANGE = new NTGeoLocation(46.0d, 154.0d);

    /**
     * 地図SDKとの接続モジュールを格納しています。
     */
    private NTMapAccess mAccess;

    /**
     * フレームレートを格納しています。
     */
    private int mFrameRate;

    /**
     * 実装モードを格納しています。
     */
    private MapViewType mMapViewType;

    /**
     * 地図基準測地系の状態を格納しています。
     */
    private DatumState mDatumSettings;

    /**
     * カスタムレイアウトのIDを格納しています。
     */
    private int mMapLayoutId;

    /**
     * 表示可能か座標範囲のリストを格納しています。
     */
    private List<MillSecRect> mLocationRangeList;

    /**
     * 地図画像がタイル画像ではないか否かを格納しています。
     */
    private boolean mIsMediaOverlay;

    /**
     * 空タイルに使用する画像のリソースIDを格納しています。
     */
    private int mBlankTileResId;

    /**
     * 地図のレンダリング優先度を表します。
     */
    private MapDrawPriority mMapDrawPriority;

    /**
     * 地図ミドルウェアの動作状態を格納しています。
     */
    private boolean mIsMapLocalMode;
    /**
     * アノテーションのみを描画するか否かを格納しています。
     */
    private boolean mIsAnnotationLocalMode;

    /**
     * 地図の追従モードを格納しています。
     */
    private TrackingMode mTrackingMode;

    /**
     * パレット解像度を格納しています。
     */
    private float mPaletteResolutionScale;

    /**
     * パレットの種別を格納しています。
     */
    private MapDataType mPaletteType;

    /**
     * パレットの昼夜モードを格納しています。
     */
    private LightingMode mDayNightMode;

    /**
     * パレット切替時の地図更新方法を格納しています。
     */
    private PaletteRefreshStyle mPaletteRefreshStyle;

    /**
     * 任意のパレットの名前を格納しています。
     */
    private String mPaletteName;

    /**
     * 世界地図の設定有効フラグを格納しています。
     */
    private boolean mEnableWorldwideMap;

    /**
     * 地図操作による移動量を初期化するか否かを格納しています。
     */
    private boolean mIsClearScrollOffset;

    /**
     * バックグラウンド描画時に地図の一時描画を行うかどうかのフラグです。
     */
    private boolean mIsBackGroundDraw;

    /**
     * 地図ミドルウェアの初期化時にキャッシュクリアするか否かを格納しています。
     */
    private boolean mIsClearCache;

    /**
     * 中心点のX座標のオフセット比率を格納しています。
     */
    private int mCenterOffsetRatioX;

    /**
     * 中心点のY座標のオフセット比率を格納しています。
     */
    private int mCenterOffsetRatioY;

    /**
     * 初期設定の地図中心座標を格納しています。　標準はnullです。
     */
    private NTGeoLocation mCenterLocation;

    /**
     * 任意の文字テクスチャへの任意のフォントタイプを格納しています。
     */
    private Typeface mExternalCharTypeface;

    /**
     * スケール表示をするか否かを格納しています。
     */
    private boolean mIsScaleVisible;

    /**
     * スケール表示の位置指定を格納しています。
     */
    private Anchor mScaleGravity;

    /**
     * スケール表示のオフセット量を格納しています。
     */
    private PointF mScaleOffset;

    /**
     * 初期描画時の地図ズーム率を格納しています。
     */
    private float mZoomIndex;

    /**
     * 初期描画時の地図角度を格納しています。
     */
    private float mDirection;

    /**
     * 初期描画時の地図俯角を格納しています。
     */
    private float mTilt;

    /**
     * 俯角の最大値を格納しています。
     */
    private float mMaxTilt;

    /**
     * ズーム率テーブルを格納しています。
     */
    private float[] mZoomTable;

    /**
     * 道路・建物・屋内の表示をするか否かを格納しています。
     */
    private boolean mIsRoadVisible;
    /**
     * This flag and the indoor flag share the description above with the road flag. None of the
     * three is assigned in the constructor, so each starts false until its setter is called.
     */
    private boolean mIsBuildingVisible;
    private boolean mIsIndoorVisible;

    /**
     * タッチ操作の有効/無効を格納しています。
     */
    private boolean mTouchEnable;

    /**
     * ジェスチャで地図回転を行うか否かのフラグを格納しています。
     */
    private boolean mTouchDirectionEnabled;

    /**
     * ジェスチャで地図俯角変更を行うか否かのフラグを格納しています。
     */
    private boolean mTouchTiltEnable;

    /**
     * マルチタッチスクロールで地図移動の有効/無効です。
     */
    private boolean mMultiTouchScrollEnabled;

    /**
     * マルチタッチスクロールで地図移動をする場合、スクロール後の地図を慣性で移動するかどうかを表します。
     */
    private boolean mMultiTouchFlingEnabled;

    /**
     * 長押しで地図スクロールを行うか否かのフラグを格納しています。
     */
    private boolean mLongPressScrollEnabled;

    /**
     * ダブルタップした時にピボットにする中心点を格納しています。
     */
    private DoubleTapCenterListener mDoubleTaCenterPoint;

    /**
     * マルチタッチした時にズーム（縮小・拡大）するピポットにする中心点を格納しています。
     */
    private CenterPointMode mMultiTouchCenterPoint;

    /**
     * SnowCoverDepthごとのリソースIDのマッピングを格納しています。
     */
    private Map<SnowCoverDepth, Integer> mSnowCoverResources;

    /**
     * 雨雲レーダーの詳細、概略の表示切替情報を格納しています。
     */
    private boolean mRainfallIsDetail;

    /**
     * ルート表示のダッシュ線の各間隔を格納しています。
     */
    private float[] mAdjustableDashIntervals = {1f};

    /**
     * カスタマイズルート表示設定を格納しています。
     */
    private boolean mIsCustomizedRouteVisible;

    /**
     * 天気表示に関する設定を行うクラスを格納します。<br>
     */
    private SkyConstants mSkyCondition;

    /**
     * インスタンスの生成します。
     *
     * @param access 地図基本設定クラス
     */
    public NTMapOptions(NTMapAccess access) {
        // Keeps the connection object that getAccess later returns unchanged.
        mAccess = access;
        mFrameRate = DEFAULT_FRAME_RATE;
        mMapViewType = MapViewType.SURFACE;
        // The initial datum state wraps the access object's default datum, so the access argument
        // must not be null or this call throws a NullPointerException. The datum held here later
        // decides whether getCenterLocation converts its fallback point.
        mDatumSettings = new DatumState(access.getDefaultDatum());
        // UNDEFINE_ID (-1) means no custom layout has been chosen, and getMapLayoutId reports it
        // as-is until setMapLayoutId is called.
        mMapLayoutId = UNDEFINE_ID;
        // Starts as an empty list rather than null. While it is empty, getLocationRangeList
        // reports the single default rectangle instead, and setLocationRange fills this same list
        // in place.
        mLocationRangeList = new ArrayList<>();
        mIsMediaOverlay = false;
        // The blank-tile resource also starts at -1, meaning no image resource has been given.
        mBlankTileResId = UNDEFINE_ID;
        mMapDrawPriority = MapDrawPriority.DEFAULT;
        mIsMapLocalMode = false;
        mIsAnnotationLocalMode = false;
        mTrackingMode = TrackingMode.NONE;
        // A scale of 1.0 is the default resolution that the setter's documentation names.
        mPaletteResolutionScale = 1.0f;
        mPaletteType = MapDataType.NORMAL;
        mDayNightMode = LightingMode.DAY;
        mPaletteRefreshStyle = PaletteRefreshStyle.ALL_CLEAR;
        mEnableWorldwideMap = false;
        mIsClearScrollOffset = false;
        mIsBackGroundDraw = false;
        mIsClearCache = false;
        mCenterOffsetRatioX = 0;
        mCenterOffsetRatioY = 0;
        // Scale display starts visible, anchored bottom-right, with a zero offset because a new
        // PointF starts at (0, 0).
        mIsScaleVisible = true;
        mScaleGravity = Anchor.BOTTOM_RIGHT;
        mScaleOffset = new PointF();
        // Zoom 15, direction 0, tilt 0 and maximum tilt 45 come from the class constants. The zoom
        // table is not set here and stays null until setZoomTable is called.
        mZoomIndex = DEFAULT_ZOOM_INDEX;
        mDirection = DEFAULT_DIRECTION;
        mTilt = DEFAULT_TILT;
        mMaxTilt = DEFAULT_MAX_TILT;
        // Touch, rotation, tilt, multi-touch scroll and fling gestures all start enabled.
        // Long-press scrolling is the one gesture flag that starts disabled.
        mTouchEnable = true;
        mTouchDirectionEnabled = true;
        mTouchTiltEnable = true;
        mMultiTouchScrollEnabled = true;
        mMultiTouchFlingEnabled = true;
        mLongPressScrollEnabled = false;
        // Both the double-tap pivot and the multi-touch zoom pivot default to the touch focus
        // point.
        mDoubleTaCenterPoint = DoubleTapCenterListener.TOUCH_FOCUS;
        mMultiTouchCenterPoint = CenterPointMode.TOUCH_FOCUS;
        // Each options instance gets its own new weather settings object. Fields not assigned in
        // this constructor, such as the center location, palette name, typeface, zoom table and
        // snow cover map, stay null.
        mSkyCondition = new SkyConstants();
    }

    /**
     * 地図SDKとの接続モジュールを取得します。
     *
     * @return NTMapAccess 地図SDKとの接続モジュールを返却
     */
    public NTMapAccess getAccess() {
        return mAccess;
    }

    /**
     * パレット切替方式を取得します。<br>
     *
     * @return パレット切替方式
     */
    public PaletteRefreshStyle getPaletteRefreshStyle() {
        return mPaletteRefreshStyle;
    }

    /**
     * 地図描画の俯角の最大値を返却します。
     *
     * @return 俯角の最大値
     */
    public float getMaxTilt() {
        return mMaxTilt;
    }

    /**
     * カスタムレイアウトID取得します。
     *
     * @return カスタムレイアウトIDを返却
     */
    public int getMapLayoutId() {
        return mMapLayoutId;
    }

    /**
     * 画像をタイルとして取り扱わないか否かを返却します。
     *
     * @return Trueの場合はタイルとして扱わない
     */
    public boolean isMediaOverlay() {
        return mIsMediaOverlay;
    }

    /**
     * 地図座標可能範囲を取得します。<br>
     * 未設定の場合はデフォルトの範囲を返却します。
     *
     * @return 地図座標可能範囲
     */
    public List<MillSecRect> getLocationRangeList() {
        // A null list, which setLocationRangeList can store, and an empty list are both treated as
        // unset.
        if (mLocationRangeList == null || mLocationRangeList.size() == 0) {
            // A new list is built on every call with one rectangle spanning MIN_LOCATION_RANGE to
            // MAX_LOCATION_RANGE. Adding to this returned default list therefore never changes the
            // stored range, and two calls return two separate lists.
            List<MillSecRect> rangeList = new ArrayList<>();
            rangeList.add(new MillSecRect(MIN_LOCATION_RANGE, MAX_LOCATION_RANGE));
            return rangeList;
        }
        // When ranges are set, the stored list itself is returned, so edits made through the
        // result change these options.
        return mLocationRangeList;
    }

    /**
     * 空タイルに使用する画像のリソースIDを取得します。<br>
     *
     * @return 画像リソースID
     */
    public int getBlankTileResId() {
        return mBlankTileResId;
    }

    /**
     * 世界地図の設定有効フラグを取得します。
     *
     * @return 有効性
     */
    public boolean isEnableWorldwideMap() {
        return mEnableWorldwideMap;
    }

    /**
     * 地図操作による移動量を初期化するかを取得します。
     *
     * @return 初期化するか
     */
    public boolean isClearScrollOffset() {
        return mIsClearScrollOffset;
    }

    /**
     * バックグラウンド描画時に地図の一時描画を行うかどうかのフラグを取得します。
     *
     * @return 有効性
     */
    public boolean isBackGroundDraw() {
        return mIsBackGroundDraw;
    }

    /**
     * 地図表示優先度を表します。
     */
    public MapDrawPriority getMapDrawPriority() {
        return mMapDrawPriority;
    }

    /**
     * 地図ミドルウェアの動作状態を取得します。
     *
     * @return 動作状態
     */
    public boolean getMapLocalMode() {
        return mIsMapLocalMode;
    }

    /**
     * アノテーションのみを描画させる場合の動作状態を取得します。
     *
     * @return 動作状態
     */
    public boolean getAnnotationLocalMode() {
        return mIsAnnotationLocalMode;
    }

    /**
     * 地図初期化時にキャッシュクリアするか否かを取得します。
     *
     * @return キャッシュクリアするか
     */
    public boolean isClearCache() {
        return mIsClearCache;
    }

    /**
     * 中心点のX座標のオフセット比率を取得します。
     *
     * @return 中心点オフセット比率を返却
     */
    public int getOffsetRatioX() {
        return mCenterOffsetRatioX;
    }

    /**
     * 中心点のY座標のオフセット比率を取得します。
     *
     * @return 中心点オフセット比率を返却
     */
    public int getOffsetRatioY() {
        return mCenterOffsetRatioY;
    }

    /**
     * 中心点オフセット比率を設定します。
     *
     * @param ratioX X座標のオフセット比率
     * @param ratioY Y座標のオフセット比率
     */
    public void setCenterOffsetRatio(int ratioX, int ratioY) {
        // Both ratios are written in one call and stored as given, with no range check. They start
        // at 0 from the constructor.
        mCenterOffsetRatioX = ratioX;
        mCenterOffsetRatioY = ratioY;
    }

    /**
     * 指定されていた地図中心座標を取得します。
     *
     * @return 地図中心座標を返却
     */
    public NTGeoLocation getCenterLocation() {

        // 設定されていればそのまま返す.
        if (mCenterLocation != null) {
            // An explicit center is returned unchanged whatever the datum is, with no conversion
            // applied to it.
            return mCenterLocation;
        }

        // 基準測地系が東京測地系の場合はデフォルト座標を変換する.
        if (mDatumSettings.datum == NTDatum.TOKYO) {
            // Only the TOKYO datum leads to conversion. The fallback constant is a WGS84 point, so
            // it is passed through NTLocationUtil on every call that reaches here; any other datum
            // returns the constant as it is.
            return NTLocationUtil.changedLocationTokyo(TOKYO_DATUM_WGS84);
        }

        // 以外は世界測地系のデフォルト座標
        return TOKYO_DATUM_WGS84;
    }

    /**
     * 指定されていたフォントタイプを取得します。<br>
     *
     * @return フォントタイプを返却
     */
    public Typeface getExternalCharTypeface() {
        // Null unless setExternalCharTypeface has been called with a typeface.
        return mExternalCharTypeface;
    }

    /**
     * 地図パレットタイプを取得します。
     *
     * @return 地図パレットタイプ
     */
    public MapDataType getPaletteType() {
        return mPaletteType;
    }

    /**
     * 地図パレットの昼夜タイプを取得します。
     *
     * @return 地図パレットの昼夜タイプを返却
     */
    public LightingMode getDayNightMode() {
        return mDayNightMode;
    }

    /**
     * パレット解像度を取得します。<br>
     *
     * @return 解像度を返却
     */
    public float getPaletteResolutionScale() {
        return mPaletteResolutionScale;
    }

    /**
     * 設定されたカスタムパレット名を取得します。<br>
     *
     * @return パレット名を返却
     */
    public String getCustomPaletteName() {
        // Null when no custom palette name has been set.
        return mPaletteName;
    }

    /**
     * タッチジェスチャーの有効性を取得します。
     *
     * @return Trueなら有効
     */
    public boolean isTouchEnabled() {
        return mTouchEnable;
    }

    /**
     * ジェスチャで地図回転を行うか否かのフラグを取得します。
     *
     * @return Trueなら有効
     */
    public boolean isTouchDirectionEnabled() {
        return mTouchDirectionEnabled;
    }

    /**
     * ジェスチャで地図俯角変更を行うか否かのフラグを取得します。
     *
     * @return Trueなら有効
     */
    public boolean isTouchTiltEnabled() {
        return mTouchTiltEnable;
    }

    /**
     * 長押しで地図スクロールを行うか否かのフラグを取得します。
     *
     * @return Trueなら有効
     */
    public boolean isLongPressScrollEnabled() {
        return mLongPressScrollEnabled;
    }

    /**
     * フレームレートを取得します。
     *
     * @return フレームレートを返却
     */
    public int getFrameRate() {
        return mFrameRate;
    }

    /**
     * 地図の実装モードを取得します。<br>
     *
     * @return 実装モードを返却
     */
    public MapViewType getMapViewType() {
        return mMapViewType;
    }

    /**
     * スケール表示をするか否かを取得します。<br>
     *
     * @return trueなら表示、falseなら非表示
     */
    public boolean isScaleVisible() {
        return mIsScaleVisible;
    }

    /**
     * スケール表示の位置指定を取得します。<br>
     *
     * @return スケール表示の位置を返却
     */
    public Anchor getScaleGravity() {
        return mScaleGravity;
    }

    /**
     * スケール表示の座標のオフセット量を取得します<br>
     *
     * @return 座標のオフセット量を返却
     */
    public PointF getScaleOffset() {
        // Returns the stored PointF itself, so changing its x or y through the result changes the
        // offset these options hold.
        return mScaleOffset;
    }

    /**
     * 追従状態のモードを取得します。<br>
     *
     * @return 追従状態のモードを返却
     */
    public TrackingMode getTrackingMode() {
        return mTrackingMode;
    }

    /**
     * 地図基準測地系を取得します。<br>
     *
     * @return 地図基準測地系を返却
     */
    @Deprecated
    public NTDatum getBaseDatum() {
        // Reads only the datum field of the current state object, so any other information
        // DatumState carries is not visible through this getter.
        return mDatumSettings.datum;
    }

    /**
     * 地図基準測地系の状態を取得します。
     *
     * @return 地図基準測地系の状態
     */
    public DatumState getDatumSettings() {
        return mDatumSettings;
    }

    /**
     * 地図基準測地系の状態を設定します。
     *
     * @param datumSettings 地図基準測地系の状態
     */
    public void setDatumSettings(DatumState datumSettings) {
        // Replaces the whole state object. getCenterLocation reads its datum on every call, so
        // changing the state here also changes the fallback center it returns.
        mDatumSettings = datumSettings;
    }

    /**
     * 初期描画時の地図ズーム率を取得します。<br>
     *
     * @return 地図ズーム率を返却
     */
    public float getZoomIndex() {
        return mZoomIndex;
    }

    /**
     * ズーム率テーブルを取得します。
     *
     * @return ズームレベルのリスト
     */
    public float[] getZoomTable() {
        // Returns the stored array reference, or null if setZoomTable has never been called.
        return mZoomTable;
    }

    /**
     * 初期描画時の地図角度を取得します。<br>
     *
     * @return 地図角度を返却
     */
    public float getDirection() {
        return mDirection;
    }

    /**
     * 初期描画時の地図俯角を取得します<br>
     *
     * @return 地図俯角を返却
     */
    public float getTilt() {
        return mTilt;
    }

    /**
     * マルチタッチスクロールで地図移動の有効/無効を取得します。<br>
     *
     * @return 動作状態を返却
     */
    public boolean isMultiTouchScrollEnabled() {
        return mMultiTouchScrollEnabled;
    }

    /**
     * マルチタッチスクロールで地図移動をする場合、スクロール後の地図を慣性で移動するかどうかの動作状態を取得します。<br>
     *
     * @return 動作状態を返却
     */
    public boolean isMultiTouchFlingEnabled() {
        return mMultiTouchFlingEnabled;
    }

    /**
     * ダブルタップした時にピボットにする中心点を取得します。
     *
     * @return ピボットにする中心点
     */
    public DoubleTapCenterListener getDoubleTapCenterPoint() {
        return mDoubleTaCenterPoint;
    }

    /**
     * マルチタッチした時にズーム（縮小・拡大）するピポットにする中心点を取得します。
     *
     * @return ピポットにする中心点
     */
    public CenterPointMode getMultiTouchCenterPoint() {
        return mMultiTouchCenterPoint;
    }

    /**
     * 天気表示に関する設定を取得します。
     *
     * @return 天気表示に関する設定
     */
    public SkyConstants getSkyCondition() {
        return mSkyCondition;
    }

    /**
     * 天気表示に関する設定を設定します。
     *
     * @param skyCondition 天気表示に関する設定
     */
    public void setSkyCondition(SkyConstants skyCondition) {
        mSkyCondition = skyCondition;
    }

    /**
     * 各SnowCoverDepthに対応したリソースIDのMapを取得します。
     *
     * @return SnowCoverDepthに対応したリソースIDのMap
     */
    public Map<SnowCoverDepth, Integer> getSnowCoverResources() {
        // Null until setSnowCoverResources is called; the map returned is the same instance the
        // caller supplied.
        return mSnowCoverResources;
    }

    /**
     * 道路の表示をするか否かを取得します。
     *
     * @return true = 表示、false = 非表示
     */
    public boolean isRoadVisible() {
        // False unless setRoadVisible(true) has been called, because the constructor never assigns
        // this field.
        return mIsRoadVisible;
    }

    /**
     * 建物の表示をするか否かを取得します。
     *
     * @return true = 表示、false = 非表示
     */
    public boolean isBuildingVisible() {
        return mIsBuildingVisible;
    }

    /**
     * 屋内マップの表示をするか否かを取得します。
     *
     * @return true = 表示、false = 非表示
     */
    public boolean isIndoorVisible() {
        return mIsIndoorVisible;
    }

    /**
     * 雨雲レーダーの詳細、概略の表示切替情報を取得します。
     *
     * @return true = 詳細表示、false = 概略表示
     */
    public boolean rainfallIsDetail() {
        // Starts false, meaning the summary display, because the constructor never assigns this
        // field.
        return mRainfallIsDetail;
    }

    /**
     * ルート表示のダッシュ線の各間隔を取得します。
     *
     * @return 間隔を定義する各要素 float配列
     */
    public float[] getAdjustableDashIntervals() {
        // Returns the stored array, which is the one-element {1f} default until a non-null array
        // is set.
        return mAdjustableDashIntervals;
    }

    /**
     * 初期化したカスタムレイアウトIDを, オプションに設定します。<br>
     *
     * @param layoutId カスタムレイアウトID
     */
    public void setMapLayoutId(int layoutId) {
        mMapLayoutId = layoutId;
    }

    /**
     * 地図中心座標を設定します。<br>
     *
     * @param center 地図中心座標
     */
    public void setCenterLocation(NTGeoLocation center) {
        // Passing null makes getCenterLocation use its datum-dependent fallback point again.
        mCenterLocation = center;
    }

    /**
     * 初期描画時の地図角度を設定します。<br>
     *
     * @param direction 設定する地図角度
     */
    public void setDirection(float direction) {
        mDirection = direction;
    }

    /**
     * 初期描画時の地図ズーム率を設定します。<br>
     *
     * @param zoomIndex 設定するズームレベル
     */
    public void setZoomIndex(float zoomIndex) {
        // Also replaces any zoom index passed earlier to setZoomTable, and leaves the table itself
        // untouched.
        mZoomIndex = zoomIndex;
    }

    /**
     * ズーム率テーブルを設定します。
     *
     * @param table     ズームレベルのリスト
     * @param zoomIndex 設定するズームレベル
     */
    public void setZoomTable(float[] table, float zoomIndex) {
        // The table and the zoom index are written together. For example, setZoomTable(t, 12)
        // followed by setZoomIndex(14) keeps table t but makes the initial zoom 14.
        mZoomTable = table;
        mZoomIndex = zoomIndex;
    }

    /**
     * 初期描画時の地図俯角を設定します。<br>
     *
     * @param tilt 設定する俯角
     */
    public void setTilt(float tilt) {
        mTilt = tilt;
    }

    /**
     * 地図ミドルウェアの動作状態を設定します。  <br>
     *
     * @param value 設定値<br>
     *              false = デフォルト<br>
     */
    public void setMapLocalMode(boolean value) {
        mIsMapLocalMode = value;
    }

    /**
     * アノテーションのみを描画させる場合の動作状態を設定します。
     *
     * @param value 設定値<br>
     *              false = その他の描画 ON（デフォルト）<br>
     *              true = アノテーションの描画のみ<br>
     */
    public void setAnnotationLocalMode(boolean value) {
        mIsAnnotationLocalMode = value;
    }

    /**
     * 地図初期化時にキャッシュクリアするか否かを設定します。
     *
     * @param value 設定値<br>
     *              trueならキャッシュクリアする
     */
    public void setIsClearCache(boolean value) {
        mIsClearCache = value;
    }

    /**
     * 地図操作による移動量を初期化するかを設定します。<br>
     *
     * @param isClear true...移動量を初期化する
     */
    public void setIsClearScrollOffset(boolean isClear) {
        mIsClearScrollOffset = isClear;
    }

    /**
     * バックグラウンド描画時に地図の一時描画を行うかどうかのフラグを設定します。<br>
     *
     * @param isDraw 設定値<br>
     *               trueなら一時描画を行う
     */
    public void setIsBackGroundDraw(boolean isDraw) {
        mIsBackGroundDraw = isDraw;
    }

    /**
     * ダブルタップした時にピボットにする中心点を設定します。
     *
     * @param value ピボットにする中心点
     */
    public void setDoubleTapCenterPoint(DoubleTapCenterListener value) {
        mDoubleTaCenterPoint = value;
    }

    /**
     * マルチタッチした時にズーム（縮小・拡大）するピポットにする中心点を設定します。
     *
     * @param value ピボットにする中心点
     */
    public void setMultiTouchCenterPoint(CenterPointMode value) {
        mMultiTouchCenterPoint = value;
    }

    /**
     * 地図の実装モードを設定します。
     *
     * @param mode 実装モード
     */
    public void setMapViewType(MapViewType mode) {
        mMapViewType = mode;
    }

    /**
     * フレームレートを設定します。
     *
     * @param frameRate フレームレート
     */
    public void setFrameRate(int frameRate) {
        mFrameRate = frameRate;
    }


    /**
     * タッチ操作の有効/無効を設定します。
     *
     * @param enabled 動作状態
     */
    public void setTouchEnabled(boolean enabled) {
        // Stores only the main touch flag. The rotation, tilt, scroll and long-press flags keep
        // their own values.
        mTouchEnable = enabled;
    }

    /**
     * ジェスチャで地図回転を行うか否かのフラグを設定します。
     *
     * @param enabled 有効性
     */
    public void setTouchDirectionEnabled(boolean enabled) {
        mTouchDirectionEnabled = enabled;
    }

    /**
     * ジェスチャで地図俯角変更を行うか否かのフラグを設定します。
     *
     * @param enabled 有効性
     */
    public void setTouchTiltEnabled(boolean enabled) {
        mTouchTiltEnable = enabled;
    }

    /**
     * 長押しで地図スクロールを行うか否かのフラグを設定します。
     *
     * @param enabled 有効性
     */
    public void setLongPressScrollEnabled(boolean enabled) {
        mLongPressScrollEnabled = enabled;
    }

    /**
     * スケール表示をするか否かを設定します。<br>
     *
     * @param value trueなら表示、falseなら非表示
     */
    public void setScaleVisible(boolean value) {
        mIsScaleVisible = value;
    }

    /**
     * スケール表示の位置指定を設定します。<br>
     *
     * @param gravity スケール表示の位置
     */
    public void setScaleGravity(Anchor gravity) {
        mScaleGravity = gravity;
    }

    /**
     * スケール表示の座標のオフセット量を設定します。<br>
     *
     * @param offSet 座標のオフセット量
     */
    public void setScaleOffset(PointF offSet) {
        // Keeps the caller's PointF instance, so later changes the caller makes to it also move
        // the scale offset.
        mScaleOffset = offSet;
    }

    /**
     * 画像をタイルとして取り扱わないか否かをセットします。
     *
     * @param isMediaOverlay Trueの場合はタイルとして扱わない。<br>
     *                       デフォルトはFalse
     */
    public void setMediaOverlay(boolean isMediaOverlay) {
        mIsMediaOverlay = isMediaOverlay;
    }

    /**
     * 地図座標可能範囲を設定します。<br>
     *
     * @param locationRect 地図座標可能範囲
     */
    public void setLocationRange(MillSecRect locationRect) {
        // Clears and refills whichever list is currently held, so afterwards exactly one range is
        // stored. If that list was passed in through setLocationRangeList, the caller's own list
        // is changed in place.
        mLocationRangeList.clear();
        mLocationRangeList.add(locationRect);
    }

    /**
     * 地図座標可能範囲を複数指定します。<br>
     *
     * @param locationRectList 地図座標可能範囲
     */
    public void setLocationRangeList(List<MillSecRect> locationRectList) {
        // Stores the given list reference as it is. A null or empty list makes
        // getLocationRangeList report the default range.
        mLocationRangeList = locationRectList;
    }

    /**
     * 空タイルに使用する画像のリソースIDを設定します。<br>
     *
     * @param resId 画像リソースID
     */
    public void setBlankTileResId(int resId) {
        mBlankTileResId = resId;
    }

    /**
     * 地図基準測地系を設定します。<br>
     *
     * @param datum 地図基準測地系
     */
    @Deprecated
    public void setBaseDatum(NTDatum datum) {
        // Wraps the datum in a new DatumState, replacing any state object set earlier, including
        // one passed to setDatumSettings.
        mDatumSettings = new DatumState(datum);
    }

    /**
     * 地図パレットタイプ・昼夜タイプを設定します。<br>
     *
     * @param paletteType 地図パレットタイプ
     * @param dayNight    地図パレット昼夜タイプ
     */
    public void setPaletteTypeMode(MapDataType paletteType, LightingMode dayNight) {
        // Palette type and day/night mode are always set together. To change only one of them,
        // pass the current value of the other, read from getPaletteType or getDayNightMode.
        mPaletteType = paletteType;
        mDayNightMode = dayNight;
    }

    /**
     * パレット切替方式を指定できます。
     *
     * @param paletteRefreshStyle 地図パレット切替方式
     */
    public void setPaletteRefreshStyle(PaletteRefreshStyle paletteRefreshStyle) {
        mPaletteRefreshStyle = paletteRefreshStyle;
    }

    /**
     * 任意のパレットを利用する際に設定します。
     *
     * @param folderName パレットの名前を設定します。
     */
    public void setCustomPalette(String folderName) {
        // Overwrites the stored palette name. Passing null returns it to the unset state that
        // getCustomPaletteName reports as null.
        mPaletteName = folderName;
    }

    /**
     * パレット解像度を設定します。<br>
     * デフォルトは1.0fです。
     *
     * @param value パレット解像度のスケール
     */
    public void setPaletteResolutionScale(float value) {
        mPaletteResolutionScale = value;
    }

    /**
     * 世界地図の設定有効化フラグを設定します。<br>
     * デフォルトでは無効です。
     *
     * @param isEnable true...有効化する
     */
    public void setEnableWorldwideMap(boolean isEnable) {
        mEnableWorldwideMap = isEnable;
    }

    /**
     * 地図の俯角最大値を指定します。
     *
     * @param max 俯角の最大値
     */
    public void setMaxTilt(float max) {
        // Stored separately from the initial tilt. Neither this setter nor setTilt compares the
        // initial tilt against this maximum.
        mMaxTilt = max;
    }

    /**
     * マルチタッチスクロールで地図移動をする場合、スクロール後の地図を慣性で移動するかどうかの動作状態を設定します。
     *
     * @param enabled 動作状態
     */
    public void setMultiTouchFlingEnabled(boolean enabled) {
        mMultiTouchFlingEnabled = enabled;
    }

    /**
     * マルチタッチスクロールで地図移動の有効/無効を設定します。
     *
     * @param enabled 動作状態
     */
    public void setMultiTouchScrollEnabled(boolean enabled) {
        mMultiTouchScrollEnabled = enabled;
    }

    /**
     * 任意の文字テクスチャへの任意のフォントタイプを設定します。<br>
     *
     * @param typeface フォントタイプ
     */
    public void setExternalCharTypeface(Typeface typeface) {
        // Keeps the Typeface instance given. Passing null returns it to the unset state.
        mExternalCharTypeface = typeface;
    }

    /**
     * 各SnowCoverDepthに対応したリソースIDを設定します。
     *
     * @param resourceIds SnowCoverDepthに対応したリソースIDのMap
     */
    public void setSnowCoverResources(Map<SnowCoverDepth, Integer> resourceIds) {
        mSnowCoverResources = resourceIds;
    }

    /**
     * 道路を表示するか否かを設定します。<br>
     * trueの場合は表示、falseの場合は非表示にします。
     *
     * @param isVisible true = 表示、false = 非表示
     */
    public void setRoadVisible(boolean isVisible) {
        mIsRoadVisible = isVisible;
    }

    /**
     * 建物を表示するか否かを設定します。<br>
     * trueの場合は表示、falseの場合は非表示にします。
     *
     * @param isVisible true = 表示、false = 非表示
     */
    public void setBuildingVisible(boolean isVisible) {
        mIsBuildingVisible = isVisible;
    }

    /**
     * 屋内マップ表示の有無を設定します。<br>
     * trueの場合は表示、falseの場合は非表示にします。
     *
     * @param isVisible true = 表示、false = 非表示
     */
    public void setIndoorVisible(boolean isVisible) {
        mIsIndoorVisible = isVisible;
    }

    /**
     * 雨雲レーダーの詳細、概略の表示切替情報を設定します。<br>
     * trueの場合は詳細、falseの場合は概略を表示します。<br>
     *
     * @param isDetail true = 詳細表示、false = 概略表示
     */
    public void setRainfallIsDetail(boolean isDetail) {
        // Stored as given; true selects the detailed rain radar display and false the summary one.
        mRainfallIsDetail = isDetail;
    }

    /**
     * ルート表示のダッシュ線の各間隔を設定します。<br>
     * nullの場合は何もしません。
     *
     * @param intervals 間隔を定義する各要素 float配列
     */
    public void setAdjustableDashIntervals(float[] intervals) {
        if (intervals == null) {
            return;
        }
        // Stores the caller's array itself, not a copy. A non-null empty array is accepted just as
        // given.
        mAdjustableDashIntervals = intervals;
    }

}
