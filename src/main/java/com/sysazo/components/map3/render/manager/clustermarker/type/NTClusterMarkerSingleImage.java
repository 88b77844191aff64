/*
 * Supplies one fixed image for every cluster count. The constructors differ only in taking a
 * resource ID, decoded through the given Context, or a Bitmap, and in whether the anchor is given
 * or left as CENTER.
 */
package com.sysazo.components.map3.render.manager.clustermarker.type;

import traffic.regulation.Anchor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

public class NTClusterMarkerSingleImage implements INTClusterMarkerImage {

    private final Context mContext;
    private final NTClusterMarkerImageData mImageData;

    private NTClusterMarkerSingleImage() {
        mContext = null;
        mImageData = null;
    }

    /**
     * コンストラクタ.<br>
     *
     * @param context コンテキスト
     * @param resId   マーカーイメージ
     */
    public NTClusterMarkerSingleImage(@NonNull Context context, int resId) {
        // Chains to the Bitmap constructor, which in turn fixes the anchor at CENTER.
        this(context, BitmapFactory.decodeResource(context.getResources(), resId));
    }

    public NTClusterMarkerSingleImage(@NonNull Context context, @NonNull Bitmap icon) {
        this(context, icon, Anchor.CENTER);
    }

    public NTClusterMarkerSingleImage(@NonNull Context context, int resId, Anchor gravity) {
        this(context, BitmapFactory.decodeResource(context.getResources(), resId), gravity);
    }

    public NTClusterMarkerSingleImage(@NonNull Context context, @NonNull Bitmap icon, Anchor gravity) {
        mContext = context;
        mImageData = new NTClusterMarkerImageData(icon, gravity);
    }

    @Override
    public NTClusterMarkerImageData getMarkerImageData(int count) {
        // The count is ignored, and every call returns the same instance built in the constructor.
        return mImageData;
    }
}
