/*
 * Shows predefined traffic-regulation segments and icon labels on the map for the visible meshes,
 * driven by a condition object and a request date. On each camera update the manager first applies
 * any pending condition change, then resolves the request date into a holiday-aware detail date
 * and asks the helper to load data for the visible meshes. It then diffs the helper's cached items
 * against those already shown and adds or removes their segments and labels on the two render
 * layers. The condition listener, the hourly timer broadcast and the helper callbacks only set
 * flags and call invalidate, so the actual work happens on the next camera update. init must run
 * before the first camera update, because it fetches the layers and the calendar.
 */
package com.sysazo.components.map3.render.manager.definedregulation;

import map.event.MapAction;
import map.event.ListenerRegistry;
import map.overlay2.HolidayCalendar;
import app.map.gl.GraphicContext;
import app.map.label.OverlayLayer;
import app.map.label.RegulationOverlay;
import layer.DefinedRegulationLayer;
import segment.MultiSegment;
import app.map.core.CameraMover;
import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;
import traffic.regulation.RestrictionKind;
import traffic.regulation.SeasonalClosure;
import traffic.regulation.UpdateMode;
import ui.strokestyle.SolidStrokeStyle;
import ui.strokestyle.StrokeStyle;
import coroutine.util.CoroutineUtils;

import com.sysazo.components.map3.options.access.loader.INTDefinedRegulationLoader;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.calender.type.NTMapDetailDate;
import com.sysazo.components.map3.render.manager.definedregulation.helper.NTDefinedRegulationHelper;
import com.sysazo.components.map3.render.manager.definedregulation.type.NTDefinedRegulationItem;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 定義済み規制情報表示のマネージャ
 */
public class NTDefinedRegulationManager extends NTAbstractGLManager {

    /**
     * Stroke widths are in density-independent units; init multiplies them by the display density,
     * so at density 2 the outline is 10.6 and the inline 7.0.
     */
    private static final int INLINE_COLOR = 0x282828;
    private static final float INLINE_WIDTH = 3.5f;
    private static final int OUTLINE_COLOR = 0xFFFFFF;
    private static final float OUTLINE_WIDTH = 5.3f;
    /**
     * Sentinel meaning no request is active; clearCache resets to it so that the next fetch gets a
     * fresh id.
     */
    private static final int NO_REQUEST_ID = -1;

    /**
     * Below this tile zoom, updateDefinedRegulation removes everything shown but keeps the
     * helper's cache.
     */
    private static final float SHOW_MIN_ZOOM_LEVEL = 8;

    private final NTDefinedRegulationHelper mHelper;
    private HolidayCalendar mCalenderHandler;
    private DefinedRegulationLayer mDefinedRegulationLayer;
    private OverlayLayer mImageLabelLayer;

    /**
     * Pending change reported by the condition; checkConditionUpdate consumes it and resets it to
     * NONE.
     */
    private UpdateMode mConditionState;
    /**
     * Never null: when no condition is set, a null-object condition takes its place.
     */
    private NTDefinedRegulationCondition mCondition;
    private boolean mIsEnabled;
    private boolean mClickable;
    private long mRequestId;
    /**
     * Items whose segments and labels are currently on the layers; the add and remove sets are
     * per-frame scratch space for the diff.
     */
    private Set<NTDefinedRegulationItem> mShowItemList;
    private Set<NTDefinedRegulationItem> mAddItemList;
    private Set<NTDefinedRegulationItem> mRemoveItemList;
    /**
     * The request date is the instant to query, and the detail date is that instant plus its
     * holiday flag; a null detail date blocks display until updateCamera recomputes it.
     */
    private Date mRequestDate;
    private NTMapDetailDate mDetailDate;

    private List<StrokeStyle> mStrokeStyleList;

    /**
     * Defers a cache clear to the next render that passes the zoom check, so that callers off the
     * render path only set a flag.
     */
    private boolean mIsRequireClearCache;

    private CameraMover.LocationListener2 mOnClickListener;
    /**
     * True when the condition has no fixed date and the current time is used; only then does the
     * hourly timer refresh the date.
     */
    private boolean mIsRealTime;

    public NTDefinedRegulationManager(MapManagerContext mapGLContext, INTDefinedRegulationLoader loader) {
        super(mapGLContext);
        mHelper = new NTDefinedRegulationHelper(mapGLContext, createDefinedRegulationManagerListener(), loader);
        mConditionState = UpdateMode.NONE;
        // Starting with a null-object condition lets the rest of the code call mCondition without
        // null checks.
        mCondition = NTDefinedRegulationCondition.createNullCondition(mapGLContext);
        mIsEnabled = false;
        mClickable = false;
        mRequestId = NO_REQUEST_ID;
        mShowItemList = new HashSet<>();
        mAddItemList = new HashSet<>();
        mRemoveItemList = new HashSet<>();
        mRequestDate = null;
        mDetailDate = null;
        mStrokeStyleList = new ArrayList<>();
        mIsRequireClearCache = false;
        mIsRealTime = false;
    }

    @Override
    public void onStart() {
        // Subscribes to the hourly timer so that real-time mode can move its request date forward.
        mMapGLContext.register(mLocalBroadcastReceiver, MapAction.ACTION_UPDATE_TIMER_INTERVAL_HOUR);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Clearing before unregistering removes displayed items and helper data while the manager
        // stops.
        clearCache();
        try {
            mMapGLContext.unregister(mLocalBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            // 未登録のレシーバの解除は無視する
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        super.onDestroy();
    }

    @Override
    public void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void updateCamera(GraphicContext graphicContext, RenderCallback callback) {
        // The pending condition change must be applied first, since it may replace the request
        // date and reset the detail date that the next lines derive.
        checkConditionUpdate();
        if (mIsEnabled && isValidCondition()) {
            if (mDetailDate == null && mRequestDate != null) {
                NTMapDetailDate date;
                // The detail date is computed once per request date; a disabled calendar leaves it
                // null, so nothing is drawn until the calendar is enabled and the date is
                // requested again.
                synchronized (mCalenderHandler) {
                    if (!mCalenderHandler.enabled) {
                        date = null;
                    } else {
                        date = new NTMapDetailDate(mRequestDate, mCalenderHandler.isHoliday(mRequestDate));
                    }
                }
                mDetailDate = date;
            }
            updateDefinedRegulation(graphicContext, callback);
        } else {
            // A disabled manager or an unusable condition removes both the displayed items and the
            // loaded data.
            clearCache();
        }
    }

    /**
     * 表示可能かどうかの設定を行う。
     *
     * @param enable true:表示可能
     */
    public synchronized void setEnabled(boolean enable) {
        if (mIsEnabled == enable) {
            return;
        }
        mIsEnabled = enable;
        invalidate();
    }

    /**
     * 条件の設定
     *
     * @param condition 条件
     */
    public synchronized void setCondition(NTDefinedRegulationCondition condition) {
        // The check is by identity, so passing the same object again does not force a refresh.
        if (mCondition == condition) {
            return;
        }
        // Detaches the old condition so that its later status changes no longer reach this
        // manager.
        mCondition.setOnStatusChangeListener(null);
        mConditionState = UpdateMode.REFRESH;
        if (condition != null) {
            condition.setOnStatusChangeListener(new NTDefinedRegulationCondition.NTOnDefinedRegulationStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isRefresh) {
                    synchronized (NTDefinedRegulationManager.this) {
                        if (isRefresh) {
                            mConditionState = UpdateMode.REFRESH;
                        } else {
                            // A change that is not a refresh becomes UPDATE only when the current
                            // state's code is below 2, so a pending state with a higher code is
                            // not downgraded.
                            if (mConditionState.code < 2) {
                                mConditionState = UpdateMode.UPDATE;
                            }
                        }
                    }
                    invalidate();
                }
            });
            mCondition = condition;
        } else {
            mCondition = NTDefinedRegulationCondition.createNullCondition(mMapGLContext);
        }
        invalidate();
    }

    private boolean isValidCondition() {
        // All four must hold; an empty category set or icon map counts as nothing to show.
        return mCondition.isValid() && mCondition.isVisible()
                && !mCondition.getRequestRegulationCategoryList().isEmpty()
                && !mCondition.getDefinedRegulationIconMap().isEmpty();
    }

    private void checkConditionUpdate() {
        if (mConditionState == UpdateMode.NONE) {
            return;
        }
        // Only REFRESH touches dates and the cache; UPDATE just falls through to the reset below.
        if (mConditionState == UpdateMode.REFRESH) {
            if (mCondition.getRequestDate() != null) {
                // A fixed date leaves real-time mode, and the date and detail date are replaced
                // only if the date actually differs.
                if (mIsRealTime) {
                    mIsRealTime = false;
                }
                if (mRequestDate == null || !mCondition.getRequestDate().equals(mRequestDate)) {
                    mRequestDate = mCondition.getRequestDate();
                    mDetailDate = null;
                }
            } else {
                // Entering real-time mode stamps the current time once; while already in real
                // time, the hourly timer advances it instead.
                if (!mIsRealTime) {
                    mIsRealTime = true;
                    mDetailDate = null;
                    mRequestDate = new Date();
                }
            }
            // Data loaded for the old condition or date is dropped so that it is fetched again.
            clearCache();
        }
        mConditionState = UpdateMode.NONE;
    }

    private void updateDefinedRegulation(GraphicContext graphicContext, RenderCallback renderCallback) {
        MapRenderer renderer = (MapRenderer) renderCallback;
        // 表示可能なズームレベルかどうかチェック
        NTNvCamera camera = renderer.viewport;
        float tileZoom = camera.getTileZoomLevel();
        if (tileZoom < SHOW_MIN_ZOOM_LEVEL || !mCondition.isValidZoom(tileZoom)) {
            clearShowItems();
            return;
        }
        if (mIsRequireClearCache) {
            clearCache();
            mIsRequireClearCache = false;
        }
        // 取得時間の確定が取れていない場合は表示しない。
        if (mDetailDate == null) {
            return;
        }
        // リクエストID更新
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }
        // Mesh scale 3 or more maps to 2 and scale 0 or 1 maps to 0; a negative scale stays
        // negative, fails the range check, and no mesh is requested.
        int scale = convertRequestScale(camera.getMeshScale());
        String[] meshIdArr = renderer.drawRectMeshIds;
        // データ取得要求を出すメッシュ
        ArrayList<String> requestMeshList = new ArrayList<>();
        if (0 <= scale && scale <= 4) {
            // Builds the mesh keys to request from the drawn mesh ids at the chosen scale.
            CoroutineUtils.addTruncatedPrefixes(meshIdArr, scale, requestMeshList);
        }
        // データの読込/更新
        mHelper.update(mRequestId, requestMeshList, mDetailDate);
        // 表示可能なアイテムを判定
        mRemoveItemList.clear();
        mRemoveItemList.addAll(mShowItemList);
        mAddItemList.clear();
        for (String meshId : requestMeshList) {
            NTDefinedRegulationItem item = mHelper.getCacheData(meshId);
            if (item != null) {
                mAddItemList.add(item);
            }
        }
        // Order matters: with shown {A,B} and fetched {B,C}, remove becomes {A} and add becomes
        // {C}. Trimming the add set first would leave B in the remove set and take it off the map.
        mRemoveItemList.removeAll(mAddItemList);
        mAddItemList.removeAll(mShowItemList);
        // 表示しないアイテムを切る
        for (NTDefinedRegulationItem item : mRemoveItemList) {
            for (RegulationOverlay label : item.getLabelList()) {
                mImageLabelLayer.removeOverlay(label);
            }
            MultiSegment multiSegment = item.getMultiSegment();
            // The layer's segment list is guarded by the layer object, as in init and
            // clearShowItems.
            synchronized (mDefinedRegulationLayer) {
                mDefinedRegulationLayer.segments.remove(multiSegment);
            }
        }
        // 表示するアイテムを表示
        for (NTDefinedRegulationItem item : mAddItemList) {
            for (RegulationOverlay label : item.getLabelList()) {
                // Clickability is applied only when a label is added, which is why setClickable
                // forces a cache clear.
                label.setEnabled(mClickable);
                mImageLabelLayer.addOverlay(label);
            }
            MultiSegment multiSegment = item.getMultiSegment();
            synchronized (mDefinedRegulationLayer) {
                mDefinedRegulationLayer.segments.add(multiSegment);
            }
        }
        // 表示済みのアイテムを更新
        mShowItemList.removeAll(mRemoveItemList);
        mShowItemList.addAll(mAddItemList);
    }

    private synchronized void clearShowItems() {
        if (!mShowItemList.isEmpty()) {
            for (NTDefinedRegulationItem item : mShowItemList) {
                for (RegulationOverlay label : item.getLabelList()) {
                    mImageLabelLayer.removeOverlay(label);
                }
                MultiSegment multiSegment = item.getMultiSegment();
                synchronized (mDefinedRegulationLayer) {
                    mDefinedRegulationLayer.segments.remove(multiSegment);
                }
            }
            mShowItemList.clear();
        }
    }

    /**
     * Resets the request id, takes shown items off the layers, and empties the helper cache, in
     * that order.
     */
    private synchronized void clearCache() {
        mRequestId = NO_REQUEST_ID;
        clearShowItems();
        mHelper.clearCache();
    }

    /**
     * 妥当なリクエストスケールに変換
     *
     * @param targetScale 変換対象
     * @return リクエストスケール
     */
    private int convertRequestScale(int targetScale) {
        // Collapses any scale to 0 or 2, the only request scales used; negative values pass
        // through unchanged.
        if (targetScale >= 2) {
            targetScale = 2;
        } else if (targetScale >= 0) {
            targetScale = 0;
        }
        return targetScale;
    }

    private ListenerRegistry.Listener mLocalBroadcastReceiver = new ListenerRegistry.Listener() {
        @Override
        public void onReceive() {
            // The timer is ignored while a fixed date is in use.
            if (mIsRealTime) {
                requestDateUpdate();
            }
        }
    };

    private synchronized void requestDateUpdate() {
        // Moves the date to now and nulls the detail date so that the holiday flag is recomputed,
        // and it asks for a cache clear so that data for the old date is dropped.
        mRequestDate = new Date();
        mDetailDate = null;
        mIsRequireClearCache = true;
        invalidate();
    }

    /**
     * 表示要素をクリック可能かどうかの設定を行う。
     *
     * @param clickable true:クリック可
     */
    public synchronized void setClickable(boolean clickable) {
        if (mClickable == clickable) {
            return;
        }
        mClickable = clickable;
        // 表示中のラベルに反映するためキャッシュのクリアを要求
        mIsRequireClearCache = true;
        invalidate();
    }

    /**
     * 定義済み規制情報クリック時のリスナー
     */
    public synchronized void setOnClickListener(CameraMover.LocationListener2 listener) {
        setClickable(true);
    }

    @Override
    public void init() {
        // レイヤーの取得
        mDefinedRegulationLayer = getGLLayerHelper().renderer.definedRegulationLayer;
        mImageLabelLayer = getGLLayerHelper().renderer.gpsLayer;
        // The calendar is looked up from the context's fragments and cast; updateCamera locks on
        // it when it reads the holiday state.
        mCalenderHandler = (HolidayCalendar) mMapGLContext.fragments.get(MapManagerContext.infoFragmentTag);
        // 描画の設定に使用するStrokeStyleの初期化
        float scaledDensity = mMapGLContext.getResources().getDisplayMetrics().density;
        // Outline first, then the narrower inline, so that the layer is given a wide white border
        // with a dark core.
        mStrokeStyleList.add(new SolidStrokeStyle(OUTLINE_COLOR, OUTLINE_WIDTH * scaledDensity, true));
        mStrokeStyleList.add(new SolidStrokeStyle(INLINE_COLOR, INLINE_WIDTH * scaledDensity, true));
        synchronized (mDefinedRegulationLayer) {
            // Replaces any styles already on the shared layer instead of appending to them.
            mDefinedRegulationLayer.strokeStyles.clear();
            mDefinedRegulationLayer.strokeStyles.addAll(mStrokeStyleList);
        }
    }

    /**
     * Callbacks the helper uses to read the current condition and to ask for a redraw or a full
     * cache clear.
     */
    private NTDefinedRegulationManagerListener createDefinedRegulationManagerListener() {
        return new NTDefinedRegulationManagerListener() {
            @Override
            public synchronized boolean isDefinedRegulationClickable() {
                return mClickable;
            }

            @Override
            public synchronized void onDefinedRegulationLabelClick(RegulationOverlay label) {
            }

            @Override
            public synchronized void notifyStatusUpdate() {
                invalidate();
            }

            @Override
            public synchronized void notifyUpdateMetadata() {
                // New metadata makes every cached item stale, so the request id, the displayed
                // items and the cache are all reset.
                clearCache();
            }

            @Override
            public synchronized NTDefinedRegulationBikeSetting getBikeSetting() {
                // Each getter reads the current mCondition, so after setCondition the helper sees
                // the new values.
                return mCondition.getBikeSetting();
            }

            @Override
            public synchronized Set<SeasonalClosure> getRegulationCategoryList() {
                return mCondition.getRequestRegulationCategoryList();
            }

            @Override
            public synchronized Map<RestrictionKind, Integer> getRegulationIconMap() {
                return mCondition.getDefinedRegulationIconMap();
            }
        };
    }

    public synchronized boolean isEnable() {
        return mIsEnabled;
    }
}
