/*
 * Keeps, for each visible map mesh, the set of administrative codes reported by an
 * INTAdministrativeCodeLoader. On every updateCamera it reads the renderer's mesh IDs and checks
 * the loader's meta serial. It then serves meshes already in the LRU cache from there, and looks
 * up the rest in the loader's main cache, queuing a request for any mesh that has no data yet.
 * Nothing is fetched until startAdministrativeCode enables requests. A meta serial change, start,
 * stop or onStop empties the mesh cache, so the codes are fetched again.
 */
package com.sysazo.components.map3.render.manager.administrativecode;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.cache.LruCache2;
import app.map.core.CameraMover;
import app.map.gl.GraphicContext;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeKey;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMetaRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 行政域コード情報の取得を行うマネージャです.<br>
 */
public class NTAdministrativeCodeManager extends NTAbstractGLManager {

    /** デフォルトキャッシュサイズ */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /** 行政域情報変更リスナ */
    private CameraMover.LayerListener mOnAdministrativeCodeListener;
    private int mSerial = Integer.MIN_VALUE;

    /** 行政域情報リクエスタ */
    private INTAdministrativeCodeLoader mAdministrativeCodeLoader;

    /** Metaキャッシュ */
    private NTAdministrativeCodeMetaRequestResult mMetaResult = null;

    /** Mainキャッシュ */
    private LruCache2<String, LinkedHashSet<String>> mCodeCache;

    /** リクエスト有効無効フラグ(TRUE:有効/FALSE:無効) */
    private boolean mRequestEnable = false;

    /**
     * The mesh cache starts with room for one entry. updateAdministrativeCode passes the visible
     * mesh count to jumpUpCapacity before each round of lookups.
     */
    public NTAdministrativeCodeManager(MapManagerContext context, @NonNull INTAdministrativeCodeLoader loader) {
        super(context);
        mAdministrativeCodeLoader = loader;
        mCodeCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
    }

    @Override
    public void init() {}

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // 行政域キャッシュをクリアする.
        clearCache();
        mSerial = Integer.MIN_VALUE;
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, RenderCallback renderArgument) {
        // 行政域更新を行う.
        updateAdministrativeCode(renderArgument);
    }

    /**
     * 行政域表示開始.<br>
     */
    public void startAdministrativeCode() {
        // Only a real change of state clears the cache and requests a redraw, so repeated calls
        // are ignored.
        if (!mRequestEnable) {
            mRequestEnable = true;
            refreshCondition();
        }
    }

    /**
     * 行政域表示停止.<br>
     */
    public void stopAdministrativeCode() {
        // Stopping clears the cache at once, and later updates keep it empty while requests stay
        // disabled.
        if (mRequestEnable) {
            mRequestEnable = false;
            refreshCondition();
        }
    }

    /**
     * 内部のキャッシュをクリアします.<br>
     */
    private void clearCache() {
        mCodeCache.clear();
    }

    /**
     * コンディションをリフレッシュします.<br>
     */
    private synchronized void refreshCondition() {
        // 一旦、全てのキャッシュをクリアして再度Main情報の取得からやり直す.
        clearCache();
        invalidate();
    }

    /**
     * META情報取得/更新とLoader登録をします.<br>
     */
    private void fetchMetaRequestIfNeeded() {
        // Runs when no meta is held yet or when the loader reports the held serial as out of date.
        // Otherwise nothing is asked of the loader.
        if (mMetaResult == null || !mAdministrativeCodeLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            NTAdministrativeCodeMetaRequestParam metaRequestParam;
            if (mMetaResult == null) {
                // With no meta held, the request is built with an empty string in place of a
                // serial.
                metaRequestParam = new NTAdministrativeCodeMetaRequestParam("");
            } else {
                metaRequestParam = new NTAdministrativeCodeMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
            }
            NTAdministrativeCodeMetaRequestResult meta = mAdministrativeCodeLoader.getMetaCacheData(metaRequestParam);
            if (meta != null) {
                // Meta is adopted only when its serial differs from the one held. Getting the same
                // serial back leaves the mesh cache intact, while a new serial replaces the meta
                // and empties the cache.
                if (mMetaResult == null || !mMetaResult.getMetaInfo().getSerial().equals(meta.getMetaInfo().getSerial())) {
                    mMetaResult = meta;
                    // Meta情報を更新した場合、古い行政域情報が失効するためキャッシュをクリア.
                    clearCache();
                    invalidate();
                }
            } else {
                // When the loader has no cached meta yet, a request is queued and the check is
                // repeated on the next update.
                mAdministrativeCodeLoader.addMetaRequestQueue(metaRequestParam);
            }
        }
    }

    /**
     * メインの行政域情報が存在しない場合はキューに追加します.<br>
     *
     * @param meshIds メッシュコードリスト
     * @param zoom    ズームレベル
     */
    private void fetchMainRequestIfNeeded(List<String> meshIds, float zoom) {
        for (String meshCode : meshIds) {
            NTAdministrativeCodeMainRequestParam requestParam = new NTAdministrativeCodeMainRequestParam(meshCode, new NTAdministrativeCodeKey(zoom));
            NTAdministrativeCodeMainRequestResult main = mAdministrativeCodeLoader.getMainCacheData(requestParam);
            if (main != null) {
                // 行政域コードリストを更新.
                final LinkedHashSet<String> codeSet = new LinkedHashSet<String>(main.getMainInfo().getCodeList().size());
                codeSet.addAll(main.getMainInfo().getCodeList());
                // The key is the mesh name carried in the result's request param, which
                // updateAdministrativeCode later matches against the renderer's mesh IDs.
                mCodeCache.put(main.getRequestParam().getMeshName(), codeSet);
            } else {
                // A miss is queued again on each update until getMainCacheData returns data for
                // that mesh and zoom.
                mAdministrativeCodeLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * 行政域を更新する.<br>
     *
     * @param callback レンダアーギュメント
     */
    private void updateAdministrativeCode(RenderCallback callback) {
        // The callback must be a MapRenderer, otherwise this cast throws ClassCastException.
        final String[] meshIds = ((MapRenderer) callback).meshIds;
        // This returns before the enabled check, so with no meshes the cache is left as it is even
        // when requests are disabled.
        if (meshIds == null || meshIds.length == 0) {
            // メッシュ領域が無ければ無視.
            return;
        } else if (!mRequestEnable) {
            // 無効な時は全てのキャッシュをクリア.
            clearCache();
            return;
        }

        // META情報を取得する.
        fetchMetaRequestIfNeeded();

        mCodeCache.jumpUpCapacity(meshIds.length);

        // メイン情報からコードを取得.
        final List<String> codes = new ArrayList<String>();
        final LinkedHashSet<String> addedCodes = new LinkedHashSet<String>();
        // Example: with meshes [A, B] and only A cached, A's codes go into addedCodes and B alone
        // is sent to fetchMainRequestIfNeeded at the viewport's tile zoom level.
        for (String meshId : meshIds) {
            if (mCodeCache.containsKey(meshId)) {
                addedCodes.addAll(mCodeCache.get(meshId));
            } else {
                codes.add(meshId);
            }
        }
        // キャッシュアップデート.
        fetchMainRequestIfNeeded(codes, ((MapRenderer) callback).viewport.getTileZoomLevel());
    }

    public void setAdministrativeCodeListener(CameraMover.LayerListener listener) {
    }
}
