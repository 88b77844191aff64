/*
 * Renders one map tile into an Android Bitmap by driving a single NTNvRenderer. The constructor
 * sets the camera's tile size and registers a palette callback that asks the listener for a
 * palette by region. Each createTileBitmap call points the camera at the tile, preloads data,
 * rebuilds the root layer stack and draws into a new bitmap. The public methods other than
 * setListener are synchronized on this instance, so only one of them at a time uses the shared
 * renderer, layers and canvas.
 */
package com.sysazo.components.map3.render.manager.maptile.tool;

import app.map.marker.BitmapUtils;

import map.geometry.DatumState;
import map.geometry.TileCoord;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvPaletteCallback;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;
import com.sysazo.components.map3.render.ndk.canvas.NTNvDrawCanvas;
import com.sysazo.components.map3.render.ndk.layer.NTNvBackgroundLayer;
import com.sysazo.components.map3.render.ndk.layer.NTNvMeshLineLayer;
import com.sysazo.components.map3.render.ndk.layer.NTNvShapeLayer;
import com.sysazo.components.map3.render.ndk.layer.NTNvWaterShapeLayer;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

public class NTMapTileRenderer {

    private NTNvRenderer mRenderer;
    private NTNvBackgroundLayer mBackgroundLayer;
    private NTNvShapeLayer mShapeLayer;
    private NTNvWaterShapeLayer mWaterShapeLayer;
    private NTNvMeshLineLayer mMeshLineLayer;
    private NTNvDrawCanvas mDrawCanvas;

    private INTNvPalette mPalette;
    private NTNvPaletteCallback mPaletteProvider;
    private NTMapTileRendererListener mListener;

    /**
     * Width and height in pixels of every bitmap created, and the same value is given to the
     * camera, so the drawing area and the bitmap match.
     */
    private int mTileSize;

    /**
     * コンストラクタ.
     * @param tileSize タイルサイズ
     */
    public NTMapTileRenderer(int tileSize) {
        mRenderer = new NTNvRenderer();
        mRenderer.getCamera().setTileSize(tileSize);

        mBackgroundLayer = new NTNvBackgroundLayer();
        mShapeLayer = new NTNvShapeLayer();
        mWaterShapeLayer = new NTNvWaterShapeLayer();
        mMeshLineLayer = new NTNvMeshLineLayer();
        mDrawCanvas = new NTNvDrawCanvas();
        mPaletteProvider = new NTNvPaletteCallback();
        // Returns null when no listener is set or the listener has no palette for the region.
        // Otherwise the palette's texture map is handed to the draw canvas before the palette's
        // layers are updated with merge and ratio, so the canvas has the palette's textures when
        // it draws.
        mPaletteProvider.setCallback(new NTNvPaletteCallback.NTNvPaletteProviderCallback() {
            @Override
            public INTNvPalette getPalette(NTMapRegion region, int merge, float ratio) {
                if (mListener == null) {
                    return null;
                }
                INTNvPalette palette = mListener.getPalette(region);
                if (palette == null) {
                    return null;
                }
                mDrawCanvas.setTextureMap(palette.getTextureMap());
                palette.updateLayer(merge, ratio);
                return palette;
            }
        });
        mRenderer.setPaletteCallback(mPaletteProvider);

        mTileSize = tileSize;
    }

    /**
     * キャッシュクリア.
     */
    public synchronized void clearCache() {
        mRenderer.clearCache();
    }

    /**
     * タイルイメージ作成.
     * @param tile タイル位置
     * @param buffer 有効バッファタイル数
     * @param state 作成オプション
     * @return ビットマップ
     */
    public synchronized Bitmap createTileBitmap(TileCoord tile, int buffer, DatumState state) {

        // 描画条件をセットアップ
        mRenderer.getCamera().setConditionByTile(tile.x, tile.y, tile.zoom, buffer, state);

        // When preloading fails, the method returns null before any bitmap is allocated, so
        // callers must treat null as "no tile produced".
        if (!mRenderer.preLoad()) {
            return null;
        }

        // The root layer is cleared and refilled on every call, so repeated calls never stack
        // duplicate layers and the order is always background, water shapes, mesh lines, then
        // shapes.
        mRenderer.getRootLayer().clear();
        mRenderer.getRootLayer().add(mBackgroundLayer);
        mRenderer.getRootLayer().add(mWaterShapeLayer);
        mRenderer.getRootLayer().add(mMeshLineLayer);
        mRenderer.getRootLayer().add(mShapeLayer);

        // A new bitmap is created for each call. On success the caller receives it and owns it.
        Bitmap bitmap = Bitmap.createBitmap(mTileSize, mTileSize, BitmapUtils.CONFIG);
        Canvas canvas = new Canvas(bitmap);

        mDrawCanvas.setCanvas(canvas);

        // When drawing fails, the bitmap is recycled to release its pixel memory and null is
        // returned, so a half-drawn tile is never handed out.
        if (!mRenderer.draw(mDrawCanvas)) {
            bitmap.recycle();
            return null;
        }
        return bitmap;
    }

    /**
     * 解放.
     */
    public synchronized void destroy() {
        mPalette = null;

        // No method recreates these objects, so destroy must be the last call made on this
        // instance.
        mBackgroundLayer.destroy();
        mShapeLayer.destroy();
        mWaterShapeLayer.destroy();
        mMeshLineLayer.destroy();
        mDrawCanvas.destroy();
        mRenderer.destroy();
        mPaletteProvider.destroy();
    }

    /**
     * 描画パラメータの設定.
     */
    public synchronized void setAdjustableDashIntervals(float[] intervals) {
        mDrawCanvas.setAdjustableDashIntervals(intervals);
    }

    /**
     * リスナ-の設定.
     * @param listener リスナー
     */
    public void setListener(NTMapTileRendererListener listener) {
        // The palette callback reads this field each time it is asked for a palette. While it is
        // null, every palette request yields null.
        mListener = listener;
    }

    /**
     * ローダーの設定.
     * @param loader ローダー
     */
    public synchronized void setMeshLoader(INTNvMeshLoader loader) {
        mRenderer.setLoader(loader);
    }

    /**
     * レンダラーのリスナー.
     */
    public interface NTMapTileRendererListener {

        /**
         * パレット取得.
         * @param region 地域
         * @return パレット
         */
        INTNvPalette getPalette(NTMapRegion region);

    }
}
