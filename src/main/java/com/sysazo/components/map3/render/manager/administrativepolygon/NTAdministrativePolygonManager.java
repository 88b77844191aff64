/*
 * Shows administrative polygons, chosen by code, as figures on the renderer's route figure layer.
 * Callers add codes with style data into mPolygonRequestMap. On each updateCamera, while a
 * condition is set and visible, the loader's meta serial is checked, and codes with neither a
 * built figure nor a pending binary have their main data looked up or queued. Binaries that are
 * found wait in mCreatingFigureMap until a single worker thread turns them into figures, which are
 * placed on the layer and in mPolygonFigureMap. The condition's outside colour switches the layer
 * overlay on and makes new figures use the stencil.
 */
package com.sysazo.components.map3.render.manager.administrativepolygon;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.core.CameraMover;
import app.map.gl.GraphicContext;
import map.geometry.RgbaFloatColor;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMetaRequestResult;
import com.sysazo.components.map3.render.layer.figure.FigureLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 行政域ポリゴンの表示を管理するマネージャです.
 */
public class NTAdministrativePolygonManager extends NTAbstractGLManager {

    /** ポリゴン用レイヤ */
    private FigureLayer mFigureLayer;

    /** 行政域ポリゴンリクエストリスナ */
    private CameraMover.AnimationListener mOnAdministrativePolygonListener;

    /** 行政域Loader */
    private INTAdministrativePolygonLoader mAdministrativePolygonLoader;

    /** META情報キャッシュ */
    private NTAdministrativePolygonMetaRequestResult mMetaResult;

    /** 行政域ポリゴン情報リスト */
    private Map<String, NTAdministrativePolygonData> mPolygonRequestMap = new ConcurrentHashMap<String, NTAdministrativePolygonData>();

    /** 生成中のフィギア情報リスト */
    private Map<String, byte[]> mCreatingFigureMap = new ConcurrentHashMap<String, byte[]>();

    /** 行政域ポリゴン(FIGURE)情報リスト */
    private Map<String, NTAdministrativePolygonFigure> mPolygonFigureMap = new ConcurrentHashMap<String, NTAdministrativePolygonFigure>();

    /** 可視状態指定 */
    private NTAdministrativePolygonCondition mCondition;

    /** ポリゴン作成時のみ使用するスレッド */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /** ポリゴンの生成回数 */
    private int mCreateCounter = 0;

    /** ポリゴン作成中か */
    private boolean mIsBusy = false;

    /** 一度のフレームで作成可能なPolygonの数 */
    private static final int MAX_POLYGON_CREATE = 4;

    public NTAdministrativePolygonManager(MapManagerContext context, @NonNull INTAdministrativePolygonLoader loader) {
        super(context);
        mAdministrativePolygonLoader = loader;
    }

    /**
     * mFigureLayer is set only here, so init has to run before setAdministrativePolygonCondition,
     * which locks on the layer, and before any figure is added or removed. eventHolder must be a
     * MapRenderer for this cast to succeed.
     */
    @Override
    public void init() {
        mFigureLayer = ((MapRenderer) mMapGLContext.eventHolder).cameraController.renderer.routeFigureLayer;
    }

    @Override
    public synchronized void onDestroy() {
        // A task already submitted still runs after shutdown. createPolygonFigure checks
        // isShutdown and submits no more, because execute on a shut-down executor throws
        // RejectedExecutionException.
        mExecutor.shutdown();
        mIsBusy = false;
        clearPolygonRequestMap();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // The counter restarts so the next worker run again builds five figures before pausing.
        // Clearing drops only built figures: the requested codes remain and are rebuilt on the
        // next visible update.
        mCreateCounter = 0;
        // ポリゴン情報をクリアする.
        clearCache();
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, RenderCallback renderArgument) {
        // 行政域ポリゴン更新を行う.
        updateAdministrativePolygon();
    }

    /***
     * Set AdministrativePolygonListener.
     * @param listener OnAdministrativePolygonListener
     */
    public void setAdministrativePolygonListener(CameraMover.AnimationListener listener) {
    }

    /***
     * Set AdministrativePolygonCondition.
     * @param condition
     */
    public void setAdministrativePolygonCondition(NTAdministrativePolygonCondition condition) {
        // A null condition is ignored, and the current one, if any, stays in effect.
        if (condition == null) {
            return;
        }

        // リスナをリセットする.
        if (mCondition != null) {
            // Detaching first stops the old condition's visibility changes from reaching this
            // manager.
            mCondition.setStatusChangeListener(null);
        }

        mCondition = condition;
        mCondition.setStatusChangeListener(new NTAdministrativePolygonCondition.NTOnAdministrativePolygonStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean isVisible) {
                // The condition always reports true, so this runs on hide as well as show and
                // applies the current isVisible() to every built figure. Figures built later take
                // their visibility from the condition when they are created.
                if (isVisible) {
                    // 可視状態を更新する.
                    setPolygonFigureVisible(mCondition.isVisible());
                }
                invalidate();
            }
        });

        final int outsideColor = mCondition.getOutsideColor();
        // Example: a set outside colour gives overlayEnabled true with that colour, and figures
        // built afterwards get the stencil enabled. UNKNOWN_COLOR turns the overlay off and leaves
        // the stencil off.
        if (outsideColor != NTAdministrativePolygonCondition.UNKNOWN_COLOR) {
            // 外側の色を指定されている場合はlayer全体を対象とした色塗りを行う.
            synchronized (mFigureLayer) {
                mFigureLayer.overlayEnabled = true;
            }
            final RgbaFloatColor overlayColor = new RgbaFloatColor(outsideColor);
            synchronized (mFigureLayer) {
                mFigureLayer.overlayColor = overlayColor;
                mFigureLayer.notifyListener();
            }
        } else {
            // 外側を着色しない時はoverlayを切る.
            synchronized (mFigureLayer) {
                mFigureLayer.overlayEnabled = false;
            }
        }

        // 行政域ポリゴンコンディション設定をトリガにして全ての情報を取得し直す.
        refreshCondition();
    }

    /**
     * ポリゴンリクエストリストをクリアする.
     */
    private void clearPolygonRequestMap() {
        mPolygonRequestMap.clear();
    }

    /**
     * ポリゴンを全てクリアする.
     */
    private synchronized void clearCache() {
        removeAllAdministrativePolygonFigure();
    }

    /**
     * コンディションをリフレッシュします.<br>
     */
    private synchronized void refreshCondition() {
        // 一旦、全てのキャッシュと行政域レイヤをクリアして再度Main情報の取得からやり直す.
        clearCache();
        // This must come after clearCache, because figure removal walks the keys of
        // mPolygonRequestMap, and clearing that map first would leave built figures on the layer.
        // Afterwards no code is requested until callers add codes again.
        clearPolygonRequestMap();
        invalidate();
    }

    /**
     * ポリゴンを追加する.
     *
     * @param code        コード(表示文字列)
     * @param polygonData ポリゴン情報指定。null指定ならセットした行政域情報のデフォルト設定で追加.
     */
    public synchronized void addAdministrativePolygon(String code, NTAdministrativePolygonData polygonData) {
        // The default style is read from mCondition, so a condition must be set before passing
        // null here, or this throws NullPointerException.
        if (polygonData == null) {
            polygonData = new NTAdministrativePolygonData(mCondition.getPolygonColor(), mCondition.getPolylineColor(), mCondition.getPolylineWidth(), mCondition.getZoomRange());
        }
        // Re-adding a code drops its built figure so it is rebuilt with the new style. A binary
        // still waiting in mCreatingFigureMap also gets the new style, because the style is looked
        // up at build time.
        if (mPolygonRequestMap.containsKey(code)) {
            // 描画されているものを消す.
            removeAdministrativePolygonFigure(code);
            mPolygonRequestMap.remove(code);
        }
        mPolygonRequestMap.put(code, polygonData);
        invalidate();
    }

    /**
     * 複数のポリゴンを追加する. 行政域情報のデフォルト設定で追加される.
     *
     * @param codes コード(表示文字列)リスト
     */
    public synchronized void addAdministrativePolygonSet(Set<String> codes) {
        // All codes share this one style object built from the condition, which must already be
        // set.
        final NTAdministrativePolygonData polygonData = new NTAdministrativePolygonData(mCondition.getPolygonColor(), mCondition.getPolylineColor(), mCondition.getPolylineWidth(), mCondition.getZoomRange());
        for (String code : codes) {
            if (mPolygonRequestMap.containsKey(code)) {
                // 描画されているものを消す.
                removeAdministrativePolygonFigure(code);
                mPolygonRequestMap.remove(code);
            }
            mPolygonRequestMap.put(code, polygonData);
        }
        invalidate();
    }

    /**
     * ポリゴンを削除する.
     *
     * @param code コード(表示文字列)
     */
    public synchronized void removeAdministrativePolygon(String code) {
        // For a code with no figure or request this does nothing. A binary still pending for a
        // removed code is discarded later, because createBinaryPolygon finds no style for it.
        removeAdministrativePolygonFigure(code);
        mPolygonRequestMap.remove(code);
        invalidate();
    }

    /**
     * 全てのポリゴンを削除する.
     */
    public synchronized void removeAllAdministrativePolygon() {
        removeAllAdministrativePolygonFigure();
        clearPolygonRequestMap();
        invalidate();
    }

    /**
     * 指定されているコードを取得する.
     *
     * @return 指定されているコード(表示文字列)セット
     */
    public synchronized Set<String> getAddedAdministrativeCodeSet() {
        // A fresh set is returned. Its order follows ConcurrentHashMap iteration, not the order in
        // which codes were added.
        final Set<String> addedCodeSet = new LinkedHashSet<String>();
        for (Map.Entry<String, NTAdministrativePolygonData> entry : mPolygonRequestMap.entrySet()) {
            addedCodeSet.add(entry.getKey());
        }
        return addedCodeSet;
    }

    /**
     * 指定した行政域ポリゴンが収まる領域を取得します.<br>
     *
     * @param code 行政域ポリゴンコード
     * @return 指定した行政域ポリゴンが収まる領域
     */
    public NTGeoRect getAdministrativeGeoRect(String code) {
        // Only built figures count, so a code that is still loading or waiting to be built yields
        // null.
        NTAdministrativePolygonFigure figure = mPolygonFigureMap.get(code);
        if (figure == null) {
            return null;
        }
        NTGeoRect target = figure.getGeoRect();
        return new NTGeoRect(target.getMinLocation(), target.getMaxLocation());
    }

    /**
     * 表示状態を更新する.
     */
    private void updateAdministrativePolygon() {
        // While hidden nothing is fetched or built, so codes requested then are loaded only once
        // the condition turns visible.
        if (mCondition == null || !mCondition.isVisible()) {
            // ベースのコンディションが設定されていない、または表示状態が切られていれば無視.
            return;
        }

        // META情報を取得.
        fetchMetaRequestIfNeeded();

        final List<String> codes = new ArrayList<String>();
        for (Map.Entry<String, NTAdministrativePolygonData> entry : mPolygonRequestMap.entrySet()) {
            final String code = entry.getKey();
            // Example: with A, B and C requested, A built and B waiting as a binary, only C is
            // looked up.
            if (!mPolygonFigureMap.containsKey(code) && !mCreatingFigureMap.containsKey(code)) {
                codes.add(code);
            }
        }
        // メイン情報取得.
        fetchMainRequestIfNeeded(codes);

        // 生成処理実行.
        createPolygonFigure();
    }

    /**
     * META情報取得/更新とLoader登録をします.
     */
    private void fetchMetaRequestIfNeeded() {
        // A meta result is requested when none is held or when the loader says the held serial is
        // stale. The first request uses the param's no-argument form.
        if (mMetaResult == null || !mAdministrativePolygonLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            NTAdministrativePolygonMetaRequestParam metaRequestParam;
            if (mMetaResult == null) {
                metaRequestParam = new NTAdministrativePolygonMetaRequestParam();
            } else {
                metaRequestParam = new NTAdministrativePolygonMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
            }
            NTAdministrativePolygonMetaRequestResult meta = mAdministrativePolygonLoader.getMetaCacheData(metaRequestParam);
            if (meta != null) {
                // A new serial drops every built figure. The requested codes stay, so they are
                // looked up again under the new meta.
                if (mMetaResult == null || !mMetaResult.getMetaInfo().getSerial().equals(meta.getMetaInfo().getSerial())) {
                    mMetaResult = meta;
                    // Meta情報を更新した場合、古い行政域情報が失効するためキャッシュをクリア.
                    clearCache();
                    invalidate();
                }
            } else {
                // With no cached meta the request is queued, and the check repeats on the next
                // update.
                mAdministrativePolygonLoader.addMetaRequestQueue(metaRequestParam);
            }
        }
    }

    /**
     * メインの行政域情報が存在しない場合はキューに追加します.<br>
     *
     * @param codes 行政域コードリスト
     */
    private void fetchMainRequestIfNeeded(List<String> codes) {
        for (String code : codes) {
            NTAdministrativePolygonMainRequestParam requestParam = new NTAdministrativePolygonMainRequestParam(code);
            NTAdministrativePolygonMainRequestResult main = mAdministrativePolygonLoader.getMainCacheData(requestParam);
            if (main != null) {
                // 生成待ちのフィギア情報に登録する.
                mCreatingFigureMap.put(main.getRequestParam().getCode(), main.getMainInfo().getPolygonData());
            } else {
                // Codes with no main data are queued again on every update until the loader's
                // cache has them.
                mAdministrativePolygonLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * ポリゴンフィギアを生成します. 別スレッドで生成し、レンダースレッドに更新を促します.
     */
    private synchronized void createPolygonFigure() {
        if (mIsBusy) {
            return;
        }
        if (mExecutor.isShutdown()) {
            return;
        }
        // Every call submits a task. The single thread runs tasks one at a time in submission
        // order, so two runs never walk mCreatingFigureMap together.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (mCreatingFigureMap) {
                    // Removing entries while iterating is allowed, because ConcurrentHashMap
                    // iterators are weakly consistent and never throw
                    // ConcurrentModificationException.
                    for (Map.Entry<String, byte[]> entry : mCreatingFigureMap.entrySet()) {
                        final NTAdministrativePolygonFigure figure = createBinaryPolygon(entry);
                        // 生成された場合のみMapLayerに登録する.
                        if (figure != null) {
                            figure.setVisible(mCondition.isVisible());
                            figure.setStencilEnabled(mCondition.getOutsideColor() != NTAdministrativePolygonCondition.UNKNOWN_COLOR);
                            addFigureLayer(figure);
                            mPolygonFigureMap.put(entry.getKey(), figure);
                        }
                        // The entry is removed whether or not a figure was built, so it is not
                        // retried within this run. A code that is still requested but got no
                        // figure is looked up again on the next update.
                        mCreatingFigureMap.remove(entry.getKey());
                        mCreateCounter++;
                        // The check is greater than four, so a run stops after five entries.
                        // Starting from 0, the fifth entry makes the counter 5, which triggers a
                        // redraw and resets it, and the remaining entries wait for a later update.
                        // The counter carries over between runs, so three entries in one run and
                        // two in the next also trigger the redraw.
                        if (mCreateCounter > MAX_POLYGON_CREATE) {
                            // 一定数生成したら再描画を促して区切る.
                            invalidate();
                            mCreateCounter = 0;
                            break;
                        }
                    }
                }
                mIsBusy = false;
            }
        });
    }

    /**
     * FigureLayerにポリゴンフィギアを追加します.
     *
     * @param figure ポリゴンフィギア
     */
    private void addFigureLayer(NTAdministrativePolygonFigure figure) {
        mFigureLayer.addFigure(figure);
    }

    /**
     * 生成中ポリゴンから生成します.
     *
     * @param entry マップのエントリ
     * @return 生成後のポリゴンフィギア
     */
    private NTAdministrativePolygonFigure createBinaryPolygon(Map.Entry<String, byte[]> entry) {
        final String code = entry.getKey();
        final byte[] binary = entry.getValue();
        // An empty binary yields no figure.
        if (binary.length <= 0) {
            return null;
        }
        final NTAdministrativePolygonData polygonData = mPolygonRequestMap.get(code);
        // A code removed after its binary arrived has no style and is skipped.
        if (polygonData == null) {
            return null;
        }
        return new NTAdministrativePolygonFigure(mMapGLContext, code, binary, polygonData);
    }

    /**
     * ポリゴンフィギアの表示・非表示を制御します.
     *
     * @param isVisible 表示・非表示フラグ
     */
    private void setPolygonFigureVisible(boolean isVisible) {
        synchronized (mPolygonFigureMap) {
            for (Map.Entry<String, NTAdministrativePolygonFigure> entry : mPolygonFigureMap.entrySet()) {
                entry.getValue().setVisible(isVisible);
            }
        }
    }

    /**
     * 全てのポリゴンフィギアを破棄します.
     */
    private void removeAllAdministrativePolygonFigure() {
        // Figureの表示を消す.
        for (Map.Entry<String, NTAdministrativePolygonData> entry : mPolygonRequestMap.entrySet()) {
            // This walks the requested codes, not mPolygonFigureMap, so only figures whose code is
            // still in mPolygonRequestMap are removed.
            removeAdministrativePolygonFigure(entry.getKey());
        }
    }

    /**
     * 指定したポリゴンフィギアを破棄します.
     *
     * @param code ポリゴンコード
     */
    private void removeAdministrativePolygonFigure(String code) {
        // MapLayerから削除.
        NTAdministrativePolygonFigure figure = mPolygonFigureMap.get(code);
        if (figure != null) {
            // The figure is taken off the layer before destroy releases its GL polygon.
            removeFigureLayer(figure);
            figure.destroy();
            mPolygonFigureMap.remove(code);
        }
    }

    /**
     * ポリゴンフィギアをMapLayerから削除する
     *
     * @param figure 行政域ポリゴンフィギア
     */
    private void removeFigureLayer(NTAdministrativePolygonFigure figure) {
        final FigureLayer figureLayer = mFigureLayer;
        synchronized (figureLayer.figures) {
            // A figure that is not in the layer's list is left alone: its listener is not reset,
            // it is not added to removedFigures and the layer is not notified.
            if (!figureLayer.figures.remove(figure)) {
                return;
            }
            figure.setOnFigureStatusListener(null);
            // The listener reset and the move to removedFigures happen under the layer's figures
            // lock, together with the removal.
            figureLayer.removedFigures.add(figure);
        }
        figure.onRemovedLayer();
        figureLayer.notifyListener();
    }

}
