/*
 * Shows postal-code area polygons, with a text label for each code, on the map's postal area layer
 * once the tile zoom level is at least 12. A caller first sets a condition, then passes a set of
 * codes. On each updateCamera pass the manager checks the meta serial, looks up or requests main
 * data for codes that are neither cached nor queued, and queues CreateItemTask objects. A
 * single-thread executor turns up to 50 tasks per batch into NTPostalCodeShapeItem objects in an
 * LRU cache. The pass then syncs the layer's items with the cache. Items evicted from the cache
 * are collected and disposed with the GL context on the next updateCamera call.
 */
package com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon;

import traffic.regulation.Anchor;

import app.map.MapManagerContext;
import app.map.MapRenderer;

import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import com.google.gson.Gson;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.map.cache.LruCache2;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeAreaPolygonLoader;
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufGeometry;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufPolygonGeometry;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonFeature;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonProperty;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request.NTPostalCodeShapeAreaPolygonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request.NTPostalCodeShapeAreaPolygonMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request.NTPostalCodeShapeAreaPolygonMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.postalcodeshapeareapolygon.request.NTPostalCodeShapeAreaPolygonMetaRequestResult;
import com.sysazo.components.map3.render.layer.postalcodeareapolygon.PostalCodeAreaPolygonLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.tool.NTPostalCodeShapeItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import typhoon.TextMarker;

/**
 * 行政区域画像管理クラス
 */
public class NTPostalCodeShapeAreaPolygonManager extends NTAbstractGLManager {

    private static final String UNKNOW_POSTALCODE = "13421ZZZ0001";
    /**
     * 表示するマーカーの最小ズームレベル
     */
    private static final float SHOW_MIN_ZOOM_LEVEL = 12f;
    /**
     * 一度に作成するアイテム数
     */
    private static final int DRAWCOUNT = 50;

    /**
     * リクエスト済みの行政区域IDリスト
     */
    private final Map<String, NTPostalCodeShapeAreaPolygonPaintData> mPolygonRequestMap = new ConcurrentHashMap<>();

    /**
     * 描画データキャッシュマップ
     */
    private final LruCache2<String, NTPostalCodeShapeItem> mDrawDataCache = new LruCache2<>(1);
    /**
     * 除去、破棄したアイテムリスト
     */
    private final List<NTPostalCodeShapeItem> mRemovedItem = new ArrayList<>();
    /**
     * レンダリングタスク
     */
    private final LinkedList<CreateItemTask> mCreateTaskList = new LinkedList<>();
    /**
     * 表示アイテムリスト
     */
    private final List<NTPostalCodeShapeItem> mShowItemList = new ArrayList<>();

    /**
     * Runs one creation batch at a time off the calling thread. It is shut down in onDestroy, and
     * createPolygonFigure then stops scheduling.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Used both for cache lookups and for queueing meta and main requests. Results queued here are
     * only seen when a later pass finds them through the getMetaCacheData or getMainCacheData
     * lookups.
     */
    private final INTPostalCodeShapeAreaPolygonLoader mPostalCodeShapeAreaPolygonLoader;
    /**
     * インデックス配列パース用
     */
    private Gson mGson = new Gson();
    /**
     * ポリゴンを作成中かを判別する
     */
    private boolean mIsBusy = false;
    /**
     * 条件クラス
     */
    private NTPostalCodeShapeAreaPolygonCondition mCondition;
    /**
     * コンストラクタ
     * @param context           {@link app.map.MapManagerContext}
     * @param loader サーバーと通信するローダー
     */
    public NTPostalCodeShapeAreaPolygonManager(MapManagerContext context, @NonNull INTPostalCodeShapeAreaPolygonLoader loader) {
        super(context);
        mPostalCodeShapeAreaPolygonLoader = loader;
        // Whenever the LRU cache drops an entry, the item is only queued here. It is disposed in
        // updateCamera, which has the GraphicContext that dispose needs.
        mDrawDataCache.setListener(new LruCache2.EvictionListener<String, NTPostalCodeShapeItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTPostalCodeShapeItem> entrey) {
                //破棄のキューに追加する.
                mRemovedItem.add(entrey.getValue());
            }
        });
    }
    /**
     * 既にQTに指定している行政区域画像が登録されているかどうかを確認する.
     * @param postalCode  行政区域コード
     * @return true=既にQTに登録されている,false=登録されていない
     */
    private boolean checkContainCreateTaskList(final String postalCode) {
        // Linear scan over the pending tasks. TextUtils.equals treats two nulls as equal and a
        // single null as unequal.
        for (CreateItemTask task : mCreateTaskList) {
            if (TextUtils.equals(task.mCode, postalCode)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 全キャッシュ破棄.
     * キャッシュに追加したアイテムを全て破棄します
     */
    private synchronized void clearCache() {
        // 表示されているものをクリア
        clearShowItems();
        // キャッシュをクリア
        mDrawDataCache.clear();
    }
    /**
     * リクエストした行政区域コードのマップのリストを削除する.
     * リクエストしたコードのリスト
     */
    private void clearPolygonRequestMap() {
        mPolygonRequestMap.clear();
    }
    /**
     * 表示アイテムリストをクリア
     */
    private synchronized void clearShowItems() {
        for (NTPostalCodeShapeItem item : mShowItemList) {
            PostalCodeAreaPolygonLayer layer = getGLLayerHelper().renderer.postalAreaLayer;
            synchronized (layer) {
                // Items that are no longer in the layer are skipped, so notifyListener fires only
                // for an actual removal.
                if (!layer.items.remove(item)) {
                    continue;
                }
            }
            layer.notifyListener();
        }
        mShowItemList.clear();
    }
    /**
     * アイテム作成
     * @param task アイテム作成タスク
     */
    private void create(@NonNull CreateItemTask task) {
        // Runs on the executor thread and holds the manager lock only for the list and cache
        // updates below.
        List<NTPostalCodeShapeAreaPolygonFigure> polygonList = createPolygonList(task.mCode, task.mMainInfo);
        if (polygonList == null || polygonList.isEmpty()) {
            //作成できないタスクは取り除き、後続のタスクを止めない
            synchronized (this) {
                // The runner always takes getFirst, so a task must leave the list on every path or
                // the batch would retry the same task.
                mCreateTaskList.remove(task);
            }
            return;
        }
        NTPostalCodeShapeItem shapeItem = new NTPostalCodeShapeItem(mMapGLContext);
        // The label sits at the first figure's location. It is null for codes shorter than 3
        // characters or containing Z, and that null is passed on to setTextLocationTag.
        final TextMarker textMarker = createPostalCodeTag(task.mCode, polygonList.get(0).getLocation(), mCondition);
        for (NTPostalCodeShapeAreaPolygonFigure figure : polygonList) {
            if (figure == null) {
                continue;
            }
            // Each new figure copies the condition's current visibility, so it matches figures
            // that setPolygonFigureVisible already changed.
            figure.setVisible(mCondition.isVisible());
            //行政区域コードを表示するテキストを設定
            shapeItem.setTextLocationTag(textMarker);
            shapeItem.addPolygon(figure);
        }
        synchronized (this) {
            // Caching and dequeuing happen under one lock, so createUnknownCodeList never sees the
            // code as both uncached and unqueued in between and request it again.
            mDrawDataCache.put(task.mCode, shapeItem);
            mCreateTaskList.remove(task);
        }
    }
    /**
     * タスクキューに入っているタスク(作成待ちの画像)を指定した数だけ取り出して
     * ポリゴン生成を行う.
     */
    private synchronized void createPolygonFigure() {
        //現在稼働中かどうかを調べる.
        if (mIsBusy) {
            // mIsBusy is true while a batch is running. Later calls return here, and the next
            // batch starts on a later updateCamera pass after this flag is cleared.
            return;
        }
        //スレッドプールがシャットダウンされているかをチェックする.
        if (mExecutor.isShutdown()) {
            return;
        }
        //作成リストが空かどうかチェックする
        if (mCreateTaskList.isEmpty()) {
            return;
        }
        // Set under the manager lock before scheduling, because the runnable clears it under the
        // same lock.
        mIsBusy = true;
        //先頭から50描画する.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //50個分もしくはタスクキューに入っている個数分タスクを回す
                for (int i = 0; i < DRAWCOUNT; i++) {
                    CreateItemTask task;
                    synchronized (NTPostalCodeShapeAreaPolygonManager.this) {
                        if (mCreateTaskList.isEmpty()) {
                            break;
                        }
                        // The task is only peeked here. create removes it from the list once it
                        // has finished or failed.
                        task = mCreateTaskList.getFirst();
                    }
                    //取得してスレッドプールでポリゴン作成
                    create(task);
                }
                //次の動作に移行
                synchronized (NTPostalCodeShapeAreaPolygonManager.this) {
                    // Cleared only after the whole batch, so at most one batch runs even though
                    // the executor could accept more.
                    mIsBusy = false;
                }
            }
        });
    }
    /**
     * ポリゴンリストの作成.
     * @param code 行政区域コード
     * @param mainInfo ポリゴン情報一式
     * @return 作成したポリゴンリスト
     */
    private List<NTPostalCodeShapeAreaPolygonFigure> createPolygonList(String code, NTPostalCodeShapeAreaPolygonMainInfo mainInfo) {
        // A null result and an empty list are treated alike by create, which drops the task.
        if (mainInfo == null) {
            return null;
        }
        List<NTPostalCodeShapeAreaPolygonFigure> polygonList = new ArrayList<>();
        // The label location stays a default NTGeoLocation when no POINT feature is found.
        NTGeoLocation location = new NTGeoLocation();
        //座標を持っているかをチェックする
        for (NTPostalCodeShapeAreaPolygonFeature feature : mainInfo.getFeatureList()) {
            NTGeoBufGeometry geometry = feature.getGeometry();
            // First pass. Only the first POINT feature's location is used, as the label and
            // reference point for every figure.
            if (geometry.getGeometryType() == Geobuf.Data.Geometry.Type.POINT && geometry.asPointGeometry() != null) {
                location = geometry.asPointGeometry().getLocation();
                break;
            }
        }
        // Second pass. Only POLYGON features with a non-empty coordinate list become figures. All
        // other geometry types are skipped.
        for (NTPostalCodeShapeAreaPolygonFeature feature : mainInfo.getFeatureList()) {
            NTPostalCodeShapeAreaPolygonProperty featureProperty = feature.getProperty();
            NTGeoBufGeometry geometry = feature.getGeometry();
            if (geometry.getGeometryType() == Geobuf.Data.Geometry.Type.POLYGON) {
                //ポリゴンに変換
                NTGeoBufPolygonGeometry polygonGeometry = geometry.asPolygonGeometry();
                if (polygonGeometry == null) {
                    continue;
                }
                List<NTGeoLocation> locations = polygonGeometry.getLocationList();
                //ポリゴンに形状の座標がある場合のみ画像を生成する
                if (locations == null || locations.isEmpty()) {
                    continue;
                }
                String indices = featureProperty.getIndices();
                // The indices property is a JSON int array. For example, "[0,1,2]" becomes
                // {0,1,2}.
                polygonList.add(new NTPostalCodeShapeAreaPolygonFigure(mMapGLContext, code, parseIndexArray(indices), locations, location, mCondition));
            }
        }
        return polygonList;
    }
    /**
     * 行政区域コードのマーカーを作成する.
     * @param locaton マーカーを取り付ける座標
     * @param condition 文字の色のかかれた条件クラス
     * @return 作成したマーカー
     */
    private TextMarker createPostalCodeTag(String postalCode, NTGeoLocation locaton, NTPostalCodeShapeAreaPolygonCondition condition) {
        // A code of exactly 3 characters passes this check, and the insert below appends the
        // hyphen, giving for example "123-".
        if (postalCode.length() < 3) {
            return null;
        }
        //マスク対応地域が含まれる場合の判別
        if (postalCode.contains("Z")) {
            return null;
        }
        StringBuilder builder = new StringBuilder(postalCode);
        // Puts a hyphen after the third character. For example, 1234567 becomes 123-4567.
        builder.insert(3, "-");
        TextMarker textMarker = new TextMarker(mMapGLContext, locaton, builder.toString());
        int textColor = condition.getTextColor();
        int textOutlineColor = condition.getTextOutlineColor();
        textMarker.textPaint.setColor(textColor);
        textMarker.outlinePaint.setColor(textOutlineColor);
        // pending is set again after each group of style changes, so the marker sees all of them.
        textMarker.pending = true;
        textMarker.marker.setAnchor(Anchor.CENTER);
        float textSize = condition.getTextSize();
        textMarker.textPaint.setTextSize(textSize);
        textMarker.outlinePaint.setTextSize(textSize);
        textMarker.pending = true;
        boolean isBold = condition.getIsBold();
        textMarker.bold = isBold;
        textMarker.pending = true;
        return textMarker;
    }
    /**
     * 新たに取得もしくは生成する必要のあるアイテムのリストを生成する.
     * @return 新たに取得、生成すべきアイテムコードリスト
     */
    private List<String> createUnknownCodeList() {
        List<String> unknownCodeList = new ArrayList<>();
        for (String code : mPolygonRequestMap.keySet()) {
            // A code counts as unknown only if it is neither in the drawing cache nor waiting in
            // the task list. This prevents duplicate requests and duplicate creation tasks.
            if (!mDrawDataCache.containsKey(code) && !checkContainCreateTaskList(code)) {
                unknownCodeList.add(code);
            }
        }
        return unknownCodeList;
    }
    /**
     * 行政区域別の個別リクエストを行う.
     * 既にリクエストした行政区域コードに対してはリクエストを
     * 送付しません.
     */
    private void fetchMainRequestIfNeeded(List<String> unknownCodelist) {
        //クエリの発行.
        for (String unknownCode : unknownCodelist) {
            // This runs from updateAreaPolygon under the manager lock taken by updateCamera, which
            // guards the mCreateTaskList.add below.
            NTPostalCodeShapeAreaPolygonMainRequestParam query = new NTPostalCodeShapeAreaPolygonMainRequestParam(unknownCode);
            //キャッシュされた行政区域画像等のデータを取得
            NTPostalCodeShapeAreaPolygonMainRequestResult cacheData = mPostalCodeShapeAreaPolygonLoader.getMainCacheData(query);
            // A cache miss queues a request and does nothing else. The code stays in
            // mPolygonRequestMap and is checked again on every later pass until the cache returns
            // data.
            if (cacheData != null) {
                // The task takes its code from the cached result's request parameter, not from
                // unknownCode.
                mCreateTaskList.add(new CreateItemTask(cacheData.getRequestParam().getCode(),
                            cacheData.getMainInfo()));
                continue;
            }
            //キャッシュが無い場合はリクエストを発行.
            mPostalCodeShapeAreaPolygonLoader.addMainRequestQueue(query);
        }
    }
    /**
     * メタリクエスト結果。
     */
    private NTPostalCodeShapeAreaPolygonMetaRequestResult mMetaResult;
    /**
     * メタ情報のリクエスト処理を行う.
     * シリアル値が違う場合リクエストを行いリクエストした値がキャッシュに
     * 保存されている場合のみキャッシュクリア、再描画を行う.
     */
    private void fetchMetaRequestIfNeeded() {
        //シリアル値が同じ場合リクエストしない
        if (mMetaResult != null && mPostalCodeShapeAreaPolygonLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            return;
        }
        NTPostalCodeShapeAreaPolygonMetaRequestParam query;
        // The first query carries no serial. Later queries carry the serial last adopted.
        if (mMetaResult == null) {
            query = new NTPostalCodeShapeAreaPolygonMetaRequestParam();
        } else {
            query = new NTPostalCodeShapeAreaPolygonMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
        }
        //キャッシュ取得
        NTPostalCodeShapeAreaPolygonMetaRequestResult result = mPostalCodeShapeAreaPolygonLoader.getMetaCacheData(query);
        //キャッシュされている場合は書き換え描画クリア
        if (result != null) {
            // Only a new serial replaces the meta result and clears everything. A cache hit with
            // the same serial leaves the drawing untouched.
            if (mMetaResult == null || !(mMetaResult.getMetaInfo().getSerial().equals(result.getMetaInfo().getSerial()))) {
                mMetaResult = result;
                //キャッシュクリア、再描画
                clearCache();
                invalidate();
            }
        } else {
            // Nothing changes until a later pass finds the result through getMetaCacheData.
            mPostalCodeShapeAreaPolygonLoader.addMetaRequestQueue(query);
        }
    }
    /**
     * ポリゴンインデックス配列を分離する.
     * @param indices JSONのインデックス付き配列
     * @return 変換後配列
     */
    private int[] parseIndexArray(final String indices) {
        // Gson throws on malformed JSON, and that exception would reach create on the executor
        // thread.
        return (int[]) mGson.fromJson(indices, int[].class);
    }
    /**
     * 条件再設定.
     * ポリゴンリクエストの設定および色、座標系を再設定する
     * キャッシュクリア、描画も行います.
     */
    private synchronized void refreshCondition() {
        clearCache();
        invalidate();
    }
    /**
     * 既に取得済みのポリゴン(取得済みの描画予定のポリゴン群)
     * に対して表示非表示を設定する.
     * @param visible true=表示,false=非表示
     */
    private synchronized void setPolygonFigureVisible(final boolean visible) {
        // Covers only items already in the cache. Figures created later take their visibility from
        // mCondition in create.
        Collection<NTPostalCodeShapeItem> itemList = mDrawDataCache.values();
        for (NTPostalCodeShapeItem item : itemList) {
            for (NTPostalCodeShapeAreaPolygonFigure obj : item.getPolygonList()) {
                obj.setVisible(visible);
            }
        }
    }
    /**
     * ポリゴン行政区域画像の更新を行う.
     */
    private void updateAreaPolygon(RenderCallback renderCallback) {
        // The callback must be a MapRenderer. Any other RenderCallback fails this cast.
        float zoomLevel = ((MapRenderer) renderCallback).viewport.getTileZoomLevel();
        //設定されていない・非表示・ズームレベルが足りない時は
        //表示アイテムをクリアする.
        if (mCondition == null || !mCondition.isVisible() || zoomLevel < SHOW_MIN_ZOOM_LEVEL) {
            // At zoom 11.5, or with no condition, or with the condition hidden, the shown items
            // leave the layer. The cache is kept, and the items come back once the threshold is
            // met again.
            clearShowItems();
            return;
        }
        //シリアル値の取得.
        fetchMetaRequestIfNeeded();
        //未確認情報の取得.
        fetchMainRequestIfNeeded(createUnknownCodeList());
        //ポリゴン作成
        createPolygonFigure();
        // del is the same list object as mShowItemList, so the removeAll calls below change
        // mShowItemList directly.
        List<NTPostalCodeShapeItem> del = mShowItemList;
        // With shown {A,B} and cached {B,C}, del becomes {A} and add stays {B,C}. B is skipped in
        // the add loop because the layer already holds it. The show list ends as {B,C}.
        List<NTPostalCodeShapeItem> add = new ArrayList<>(mDrawDataCache.values());
        //削除アイテムから表示を続けるアイテムを排除
        del.removeAll(add);
        //追加アイテムから削除アイテムを排除
        add.removeAll(del);
        //削除処理
        for (NTPostalCodeShapeItem item : del) {
            PostalCodeAreaPolygonLayer layer = getGLLayerHelper().renderer.postalAreaLayer;
            synchronized (layer) {
                // An item that the layer no longer holds is skipped without notifying.
                if (!layer.items.remove(item)) {
                    continue;
                }
            }
            layer.notifyListener();
        }
        //追加処理
        for (NTPostalCodeShapeItem item : add) {
            PostalCodeAreaPolygonLayer layer = getGLLayerHelper().renderer.postalAreaLayer;
            if (item == null) {
                continue;
            }
            //既にレイヤーに登録済みのアイテムは追加しない
            if (layer.items.contains(item)) {
                // Keeps items that stay on screen, such as B in the example above, from being
                // added to the layer twice.
                continue;
            }
            synchronized (layer) {
                layer.items.add(item);
            }
            layer.notifyListener();
        }
        //表示リストへ追加
        mShowItemList.removeAll(del);
        // After the removeAll above, this leaves the show list equal to the cache contents at the
        // start of this pass.
        mShowItemList.addAll(add);
    }
    /**
     * 行政区域画像の設定を行います.
     * 既に同じ行政区域コードが二つ以上存在してもリクエストは一つしか
     * 送りません.
     * また新規に行政区域画像のリクエストを行う場合はキャッシュに入っている
     * アイテム数を1.5倍に一時的に延長します.
     * @param postalCodeSet 行政区域画像コードのセット
     */
    public synchronized void addPostalCodeShapeAreaPolygonSet(Set<String> postalCodeSet) {
        // The cast truncates. For example, 5 codes give 7.5, and 7 is passed. mCondition must
        // already be set, because the paint data below reads it without a null check.
        mDrawDataCache.jumpUpCapacity((int) (postalCodeSet.size() * 1.5));
        //描画用のデータの作成.
        final NTPostalCodeShapeAreaPolygonPaintData tempPaintData =
                    new NTPostalCodeShapeAreaPolygonPaintData(
                                mCondition.getPolygonColor(),
                                mCondition.getPolylineColor(),
                                mCondition.getLineWidth(),
                                mCondition.getTextColor(),
                                mCondition.getTextOutlineColor(),
                                mCondition.getTextSize(),
                                mCondition.getIsBold(),
                                mCondition.getZoomRange());
        //リクエストをポストするためリスト作成
        clearPolygonRequestMap();
        //行政区分ごとのフェッチの設定
        for (String postalCode : postalCodeSet) {
            // Every code shares one paint data snapshot, and each call replaces the whole previous
            // set of codes.
            mPolygonRequestMap.put(postalCode, tempPaintData);
        }
    }
    /**
     * 初期化時に行うこと.
     */
    @Override
    public void init() {
        //NON とする.
    }
    /**
     * レイヤー、データの破棄を行う.
     */
    @Override
    public synchronized void onDestroy() {
        //スレッドプールの破棄
        mExecutor.shutdown();
        // Cleared so that no stale busy state remains. createPolygonFigure also returns early once
        // the executor is shut down.
        mIsBusy = false;
        //リクエストマップのクリア
        clearPolygonRequestMap();
        // Cached and shown items are not cleared here. Only onStop, refreshCondition and a meta
        // serial change clear them.
        super.onDestroy();
    }
    /**
     * 一時停止.
     */
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Stop時に行うこと.
     */
    @Override
    public void onStop() {
        //描画をクリアする.
        clearCache();
        super.onStop();
    }
    /**
     * 条件クラスのセット
     */
    public void setPostalCodeShapeAreaPolygonCondition(NTPostalCodeShapeAreaPolygonCondition condition) {
        // A null condition is ignored, and the previous one stays active.
        if (condition == null) {
            return;
        }
        if (mCondition != null) {
            // Detaches the old condition, so its later changes no longer clear this manager's
            // cache.
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        // On any status change, visible or not, the listener ends by clearing the cache and
        // invalidating. Cached items are therefore rebuilt with the new colours, text style and
        // visibility.
        mCondition.setStatusChangeListener(new NTPostalCodeShapeAreaPolygonCondition.NTOnAreaPolygonStatusChangeListener() {
            @Override
            public void onChangeStatus(final boolean isVisible) {
                //条件変化に伴うデータ再作成.
                if (isVisible) {
                    //表示の変化があった場合は非表示から表示のみ.
                    setPolygonFigureVisible(mCondition.isVisible());
                }
                refreshCondition();
            }
        });
        // Setting a condition always triggers the same clear and redraw as a status change.
        refreshCondition();
    }
    /**
     * カメラ更新を行う.
     * @param context GL ES 2.0用グラフィックコンテキスト
     * @param renderCallback     コールバック
     */
    @Override
    public synchronized void updateCamera(GraphicContext context, RenderCallback renderCallback) {
        //アイテムの除去.
        for (NTPostalCodeShapeItem item : mRemovedItem) {
            // Disposes the items the LRU listener queued. This happens under the manager lock,
            // before the layer is synced again.
            item.dispose(context);
        }
        //除去リストのクリア
        mRemovedItem.clear();
        // Runs after disposal, so this pass never touches items that were evicted earlier.
        updateAreaPolygon(renderCallback);
    }
    /**
     * 行政区画のアイテムを作成するタスク
     */
    public static class CreateItemTask {
        /**
         * Package-private fields read by checkContainCreateTaskList and create. The code
         * identifies the task in the queue and becomes the cache key.
         */
        String mCode;
        NTPostalCodeShapeAreaPolygonMainInfo mMainInfo;
        public CreateItemTask(String postalCode, NTPostalCodeShapeAreaPolygonMainInfo itemInfo) {
            mCode = postalCode;
            mMainInfo = itemInfo;
        }
    }
}
