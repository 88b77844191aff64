/*
 * Supplies one fixed image and Anchor for every grouped marker, whatever its count, with no scale
 * setting. The overloads either decode a resource through the Context or take a bitmap, and the
 * Anchor defaults to CENTER.
 */
package com.sysazo.components.map3.render.manager.common.type.marker;

import traffic.regulation.Anchor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

/**
 * Markerにひとつの画像を設定する集約Markerの画像を生成するクラス.
 */
public class NTGroupingMarkerSingleImage implements INTGroupingMarkerImage {

    private final Context mContext;
    private final NTGroupingMarkerImageData mImageData;

    @SuppressWarnings("unused")
    private NTGroupingMarkerSingleImage() {
        // Both fields are null for an instance built this way, so getMarkerImageData returns null.
        this.mContext = null;
        this.mImageData = null;
    }

    /**
     * コンストラクタ.
     *
     * @param context Context
     * @param resId 画像設定用のResource Id
     */
    public NTGroupingMarkerSingleImage(@NonNull Context context, int resId) {
        // The resource is decoded once at construction, and the same bitmap serves every lookup.
        this(context, BitmapFactory.decodeResource(context.getResources(), resId));
    }

    /**
     * コンストラクタ.
     *
     * @param context Context
     * @param bitmap 画像設定用のbitmap
     */
    public NTGroupingMarkerSingleImage(@NonNull Context context, @NonNull Bitmap bitmap) {
        this(context, bitmap, Anchor.CENTER);
    }

    /**
     * コンストラクタ.
     *
     * @param context Context
     * @param resId 画像設定用のResource Id
     * @param anchor 集約Markerの位置調整
     */
    public NTGroupingMarkerSingleImage(@NonNull Context context, int resId, Anchor anchor) {
        this(context, BitmapFactory.decodeResource(context.getResources(), resId), anchor);
    }

    /**
     * コンストラクタ.
     *
     * @param context Context
     * @param bitmap 画像設定用のbitmap
     * @param anchor 集約Markerの位置調整
     */
    public NTGroupingMarkerSingleImage(@NonNull Context context, @NonNull Bitmap bitmap, Anchor anchor) {
        this.mContext = context;
        this.mImageData = new NTGroupingMarkerImageData(bitmap, anchor);
    }

    @Override
    public NTGroupingMarkerImageData getMarkerImageData(int markerCount) {
        // markerCount is ignored; every call returns the single instance built in the constructor.
        return mImageData;
    }

    @Override
    public INTGroupingMarkerCountScaleSetting getMarkerScaleSetting() {
        // Callers receive null; this image has no scaling setting.
        return null;
    }
}
