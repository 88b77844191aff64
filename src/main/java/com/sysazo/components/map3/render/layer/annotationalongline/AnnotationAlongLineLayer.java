/*
 * Draws map labels that follow lines. Each label is positioned and rendered by an
 * AlongLineAnnotationPlacer taken from candidates. Each frame, onDraw releases sprites queued in
 * pendingLabels and flushes the glyph cache if requested. It then orders candidates so labels
 * shown last frame come first and lets each placer draw, recording the ones that succeed in
 * visibleLabels. Cache evictions feed pendingLabels through AnnotationLeaveListener, so sprite
 * release always happens with a live GraphicContext. onDraw, flushLabels, releaseLabels and
 * onUnload synchronize on the layer.
 */
package com.sysazo.components.map3.render.layer.annotationalongline;

import app.geo2.GeoUtils;
import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.cache.LruCache2;
import app.map.cache.RectIndex;
import app.map.touch.TouchEvent;
import app.map.gl.GraphicContext;
import app.map.marker.TextureSprite2;
import app.map.layer.BaseTouchHandler;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Map;

/**
 * 線に沿って描画するラベルを扱うレイヤ.
 */
public final class AnnotationAlongLineLayer extends BaseTouchHandler {

    public float sizeScale = 1.0f;
    /** 文字の縁取り幅. A change flushes the cached glyphs. */
    public float outlineWidth;
    public float paddingDp = 2.0f;

    public final Context context;
    /**
     * Holds up to 1024 glyph sprites; evicted sprites are queued in pendingLabels rather than
     * released immediately.
     */
    public final LruCache2<GlyphCacheKey, TextureSprite2> labelCache;
    /**
     * Sprites waiting for prepare(gl) in releaseLabels; filled by cache eviction and by
     * flushLabels.
     */
    public final LinkedList<TextureSprite2> pendingLabels = new LinkedList<>();

    /**
     * Placers drawn in the latest frame; the comparator reads it during the next frame's sort,
     * before it is cleared.
     */
    public final ArrayList<AlongLineAnnotationPlacer> visibleLabels;
    public final ArrayList<AlongLineAnnotationPlacer> candidates;
    public final NTNvPolygonReductor polygonReductor;
    public final RectIndex firstBuffer;
    public final RectIndex secondBuffer;

    /**
     * パレット設定.
     */
    public INTNvPalette palette;

    /**
     * クリップ設定.
     */
    public boolean clipEnabled;

    /**
     * 配置チェックスキップ.
     */
    public boolean skipLayout;

    /**
     * 表示順比較器.
     */
    public final Comparator<AlongLineAnnotationPlacer> visibilityComparator = new Comparator<AlongLineAnnotationPlacer>() {
        @Override
        public int compare(AlongLineAnnotationPlacer a0, AlongLineAnnotationPlacer a1) {
            // Each comparison scans visibleLabels linearly. Because Collections.sort is stable,
            // labels keep their existing order within the visible and non-visible groups.
            boolean a0Visible = visibleLabels.contains(a0);
            boolean a1Visible = visibleLabels.contains(a1);
            if (a0Visible && !a1Visible) {
                return -1;
            } else if (!a0Visible && a1Visible) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    /**
     * キャッシュ内のラベルをフラッシュする必要があるか.
     */
    public boolean pendingFlush;

    public AnnotationAlongLineLayer(Context context, RenderCallback callback, NTNvPolygonReductor polygonReductor, RectIndex firstBuffer, RectIndex secondBuffer) {
        super(callback);
        this.context = context;
        this.labelCache = new LruCache2<GlyphCacheKey, TextureSprite2>(1024);
        this.labelCache.setListener(new AnnotationLeaveListener(this));
        this.visibleLabels = new ArrayList<>();
        this.candidates = new ArrayList<>();
        this.pendingFlush = false;
        this.polygonReductor = polygonReductor;
        this.firstBuffer = firstBuffer;
        this.secondBuffer = secondBuffer;
        this.clipEnabled = false;
        this.skipLayout = false;
    }

    @Override
    public void onLoad(GraphicContext gl) {
    }

    @Override
    public synchronized void onDraw(GraphicContext gl, RenderCallback callback) {
        GLCameraWrapper camera = ((MapRenderer) callback).viewport;
        // The projection is set before the early returns, so it is applied even when no label is
        // drawn.
        camera.setProjectionPerspective();
        if (candidates.isEmpty()) {
            return;
        }
        // Without a palette or reductor, nothing is drawn and queued releases and flushes wait for
        // a later frame.
        if (palette == null || polygonReductor == null) {
            return;
        }
        // ペンディングしたラベルを解放
        if (!pendingLabels.isEmpty()) {
            releaseLabels(gl);
        }
        // キャッシュ内のラベルをフラッシュ
        if (pendingFlush) {
            flushLabels(gl);
        }
        // 前回表示したラベルを優先してソート
        try {
            // If the sort throws IllegalArgumentException, drawing continues with candidates in
            // whatever order the list holds.
            Collections.sort(candidates, visibilityComparator);
        } catch (IllegalArgumentException e) {
            // ignore
        }
        // メータ/度変換
        NTGeoLocation location = camera.getLocation();
        // The value is 1/(m × 3.6E06), where m is metersToDegrees at the camera's zoom, tile size
        // and location. For example, m = 1E-5 gives 1/36 ≈ 0.0278.
        float meterToDegreeX3600 = (float) (1.0 / (
                GeoUtils.metersToDegrees(camera.getTileZoomLevel(), camera.getTileSize(), location)
                        * 3.6E06));
        // バッファインデックス更新
        firstBuffer.applySpaceCheck(polygonReductor);
        secondBuffer.applySpaceCheck(polygonReductor);
        // 描画
        visibleLabels.clear();
        // Converts dp to pixels; for example, 2dp at density 3 gives 6px.
        float padding = paddingDp * context.getResources().getDisplayMetrics().density;
        for (AlongLineAnnotationPlacer placer : candidates) {
            boolean conflicted = false;
            // 既に描画ラベルと密接しているか判定
            for (AlongLineAnnotationPlacer visibleLabel : visibleLabels) {
                // Skips a candidate whose main and sub names both occur inside a label already
                // placed this frame. For example, a placed "Route 12"/"North" hides a candidate
                // "Route 1"/"", since every string contains "".
                if (visibleLabel.mainName.contains(placer.mainName)
                        && visibleLabel.subName.contains(placer.subName)) {
                    conflicted = true;
                    break;
                }
            }
            if (conflicted) {
                continue;
            }
            // Only placers whose draw returns true count as visible and are checked by later
            // candidates.
            if (placer.draw(gl, callback, palette, clipEnabled, skipLayout, meterToDegreeX3600, sizeScale, padding, labelCache, polygonReductor)) {
                visibleLabels.add(placer);
            }
        }
        // 配置限界チェックを行わない場合
        if (skipLayout) {
            // With skipLayout set, no completion check or notification happens.
            return;
        }
        // 完了通知チェック
        for (AlongLineAnnotationPlacer placer : visibleLabels) {
            AlongLineAnnotationPlacer.PlacementCursor mainCursor = placer.mainCursor;
            AlongLineAnnotationPlacer.PlacementCursor subCursor = placer.subCursor;
            // If any visible label has a set cursor with alpha below 1, notifyListener is called
            // once and the scan stops.
            if (subCursor.isSet() && subCursor.alpha < 1f
                    || mainCursor.isSet() && mainCursor.alpha < 1f) {
                // 完了通知
                notifyListener();
                break;
            }
        }
    }

    @Override
    public boolean onKeyEvent(TouchEvent event) {
        // Key events are never consumed by this layer.
        return false;
    }

    /**
     * バッファ内ラベルをフラッシュ.
     */
    public synchronized void flushLabels(GraphicContext gl) {
        // ペンディングする
        for (Map.Entry<GlyphCacheKey, TextureSprite2> entry : labelCache.entrySet()) {
            // Sprites are copied to the pending queue before the cache is cleared; clearing first
            // would lose them.
            pendingLabels.add(entry.getValue());
        }
        // キャッシュから除去
        labelCache.clear();
        // 解放を行う
        releaseLabels(gl);
        // Reset so the next onDraw does not flush again.
        pendingFlush = false;
    }

    /**
     * ペンディングしたラベルの解放.
     */
    public synchronized void releaseLabels(GraphicContext gl) {
        // Calls prepare with the current context on each queued sprite, then empties the queue so
        // no sprite is handled twice.
        for (TextureSprite2 label : pendingLabels) {
            label.prepare(gl);
        }
        pendingLabels.clear();
    }

    @Override
    public void onDestroy() {
        // With palette null, onDraw returns early. Cached and pending sprites are dropped here
        // without prepare being called.
        palette = null;
        labelCache.clear();
        pendingLabels.clear();
    }

    @Override
    public synchronized void onUnload() {
        // Drops queued and cached sprites under the layer lock, without calling prepare on them.
        pendingLabels.clear();
        labelCache.clear();
    }

}
