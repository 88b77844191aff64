/*
 * Keeps one list of stroke painters per mesh-cluster line info, built once from that info's stroke
 * color style list and kept for any later add of an equal key. dispose destroys every stored
 * painter with the given graphic context and then empties the map. onUnload only forwards onUnload
 * to each painter and keeps the map and its painters. getPainterMap returns the live map, not a
 * copy, so callers see and can change exactly what this holder stores.
 */
package com.sysazo.components.map3.render.manager.meshcluster.tool;

import app.map.gl.GraphicContext;

import app.stroke.StrokeColorUtilsKt;

import android.content.Context;

import com.sysazo.components.map3.render.manager.meshcluster.NTMeshClusterLineInfo;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * メッシュクラスタの線情報ごとの描画Painter保有クラス.
 */
public class NTMeshClusterPainterHolder {

    private final Context mContext;

    private Map<NTMeshClusterLineInfo, List<INTNvGLStrokePainter>> mPainterMap;

    public NTMeshClusterPainterHolder(final Context context) {
        mContext = context;
        mPainterMap = new HashMap<>();
    }

    /**
     * A null or empty list is skipped, so map entries without painters need no special handling by
     * dispose.
     */
    private void destroyPainter(final GraphicContext gc, List<INTNvGLStrokePainter> painters) {
        if (painters == null || painters.isEmpty()) {
            return;
        }

        for (INTNvGLStrokePainter painter : painters) {
            painter.destroy(gc);
        }
    }

    private void unloadPainter(final List<INTNvGLStrokePainter> painters) {
        if (painters == null || painters.isEmpty()) {
            return;
        }

        for (INTNvGLStrokePainter painter : painters) {
            painter.onUnload();
        }
    }

    public void addLineInfo(final NTMeshClusterLineInfo lineInfo) {
        // Lookup uses the key's equals and hashCode, so an equal line info reuses the existing
        // painters and its style list is not read again.
        if (mPainterMap.containsKey(lineInfo)) {
            return;
        }

        List<INTNvGLStrokePainter> painters = StrokeColorUtilsKt.collectStrokeColors(lineInfo.getStrokeColorStyleList());
        mPainterMap.put(lineInfo, painters);
    }

    public void dispose(final GraphicContext gc) {
        for (List<INTNvGLStrokePainter> painters : mPainterMap.values()) {
            destroyPainter(gc, painters);
        }

        // Cleared only after every list is destroyed, so no painter is dropped from the map while
        // still undestroyed.
        mPainterMap.clear();
    }

    public Map<NTMeshClusterLineInfo, List<INTNvGLStrokePainter>> getPainterMap() {
        return mPainterMap;
    }

    public void onUnload() {
        for (List<INTNvGLStrokePainter> painters : mPainterMap.values()) {
            unloadPainter(painters);
        }
    }
}
