package com.sysazo.components.map3.render.manager.palette.type;

import android.graphics.Bitmap;

import app.map.gl.GraphicContext;
import app.map.marker.BitmapSprite;

import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteImage;

/**
 * 表示中の領域のパレットと、そのシンボル画像(アイコン)・マーク画像から作ったテクスチャ.
 * The textures are made on the GL thread the first time the palette is drawn, and again after
 * clearTexture (the GL context was lost).
 */
public class NTPaletteInfo {

    private final INTNvPalette mPalette;
    /** Palettes from local data may be older than the server's: they are requested again. */
    private final boolean mIsPossiblyOutdated;
    private BitmapSprite mIcon;
    private BitmapSprite mMark;
    private boolean mIsTextureCreated;

    public NTPaletteInfo(INTNvPalette palette, boolean isPossiblyOutdated) {
        mPalette = palette;
        mIsPossiblyOutdated = isPossiblyOutdated;
    }

    public INTNvPalette getPalette() {
        return mPalette;
    }

    public boolean getIsPossiblyOutdated() {
        return mIsPossiblyOutdated;
    }

    /** アイコン(シンボル画像)のテクスチャ. null before createTextureIfNeeded or without an image. */
    public BitmapSprite getIcon() {
        return mIcon;
    }

    /** マーク画像のテクスチャ. null before createTextureIfNeeded or without an image. */
    public BitmapSprite getMark() {
        return mMark;
    }

    /**
     * Makes the icon and mark textures unless they are made already.
     *
     * @return true when textures were made in this call
     */
    public boolean createTextureIfNeeded(GraphicContext gl) {
        if (mIsTextureCreated || mPalette == null) {
            return false;
        }
        mIcon = createSprite(gl, mPalette.getSymbolImage());
        mMark = createSprite(gl, mPalette.getMarkImage());
        mIsTextureCreated = true;
        return true;
    }

    private static BitmapSprite createSprite(GraphicContext gl, NTNvPaletteImage image) {
        if (image == null) {
            return null;
        }
        final Bitmap bitmap = image.getBitmap();
        if (bitmap == null) {
            return null;
        }
        return new BitmapSprite(gl, bitmap, image.getColumnCount(), image.getRowCount(),
                image.getOneWidth(), image.getOneHeight());
    }

    /** Forgets the textures (their GL context is gone); the next draw makes them again. */
    public void clearTexture() {
        mIcon = null;
        mMark = null;
        mIsTextureCreated = false;
    }

    public void destroy() {
        clearTexture();
        if (mPalette != null) {
            mPalette.destroy();
        }
    }
}
