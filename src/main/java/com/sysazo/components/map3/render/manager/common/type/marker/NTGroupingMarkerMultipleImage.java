/*
 * Chooses a grouped-marker image by count thresholds. Each registered count maps to one image, and
 * a lookup returns the image of the largest registered count that does not exceed the requested
 * count. When no registered count fits, it falls back to the default image given at construction.
 * Resource-id overloads decode through the stored Context and pass the result on to addImageBitmap
 * or the bitmap constructor. No scale setting is supplied.
 */
package com.sysazo.components.map3.render.manager.common.type.marker;

import traffic.regulation.Anchor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 複数のマーカー画像を設定可能とする集約Markerの画像を生成するクラス.
 */
public class NTGroupingMarkerMultipleImage implements INTGroupingMarkerImage {

    private static final Anchor DEFAULT_GRAVITY = Anchor.CENTER;

    /**
     * Markerの数が多い順にソート.
     */
    private static final Comparator<Integer> COMPARATOR = new Comparator<Integer>() {

        @Override
        public int compare(Integer input1, Integer input2) {
            return input2 - input1;
        }
    };

    private final Context mContext;
    private final NTGroupingMarkerImageData mDefaultImageData;
    private final Map<Integer, NTGroupingMarkerImageData> mMarkerImageMap;

    @SuppressWarnings("unused")
    private NTGroupingMarkerMultipleImage() {
        this.mContext = null;
        this.mDefaultImageData = null;
        this.mMarkerImageMap = null;
    }

    /**
     * コンストラクタ.
     *
     * @param context Context
     * @param resId 集約Marker未設定個数時のデフォルト画像
     */
    public NTGroupingMarkerMultipleImage(@NonNull Context context, int resId) {
        // The resource is decoded once, at construction, not on each lookup.
        this(context, BitmapFactory.decodeResource(context.getResources(), resId), DEFAULT_GRAVITY);
    }

    /**
     * コンストラクタ.
     *
     * @param context Context
     * @param resId 集約Marker未設定個数時のデフォルト画像
     * @param anchor 集約Markerの位置調整
     */
    public NTGroupingMarkerMultipleImage(@NonNull Context context, int resId, Anchor anchor) {
        this(context, BitmapFactory.decodeResource(context.getResources(), resId), anchor);
    }

    /**
     * コンストラクタ.
     *
     * @param context Context
     * @param bitmap 集約Marker未設定個数時のデフォルト画像
     */
    public NTGroupingMarkerMultipleImage(@NonNull Context context, @NonNull Bitmap bitmap) {
        this(context, bitmap, DEFAULT_GRAVITY);
    }

    /**
     * コンストラクタ.
     *
     * @param context Context
     * @param bitmap 集約Marker未設定個数時のデフォルト画像
     * @param anchor 集約Markerの位置調整
     */
    public NTGroupingMarkerMultipleImage(@NonNull Context context, @NonNull Bitmap bitmap, Anchor anchor) {
        this.mContext = context;
        this.mMarkerImageMap = new HashMap<>();
        // The map starts empty, so every lookup returns this default until addImageBitmap is
        // called.
        this.mDefaultImageData = new NTGroupingMarkerImageData(bitmap, anchor);
    }

    /**
     * 複数のマーカー画像を設定する.
     *
     * @param markerCount 集約Markerの個数
     * @param resId 画像設定用のResource Id
     */
    public void addImageResId(int markerCount, int resId) {
        addImageResId(markerCount, resId, DEFAULT_GRAVITY);
    }

    /**
     * 複数のマーカー画像を設定する.
     *
     * @param markerCount 集約Markerの個数
     * @param resId 画像設定用のResource Id
     * @param anchor 集約Markerの位置調整
     */
    public void addImageResId(int markerCount, int resId, Anchor anchor) {
        addImageBitmap(markerCount, BitmapFactory.decodeResource(mContext.getResources(), resId), anchor);
    }

    /**
     * 複数のマーカー画像を設定する.
     *
     * @param markerCount 集約Markerの個数
     * @param bitmap 画像設定用のbitmap
     */
    public void addImageBitmap(int markerCount, @NonNull Bitmap bitmap) {
        addImageBitmap(markerCount, bitmap, DEFAULT_GRAVITY);
    }

    /**
     * 複数のマーカー画像を設定する.
     *
     * @param markerCount 集約Markerの個数
     * @param bitmap 画像設定用のbitmap
     * @param anchor 集約Markerの位置調整
     */
    public void addImageBitmap(int markerCount, @NonNull Bitmap bitmap, Anchor anchor) {
        // Registering the same count again replaces the earlier image.
        mMarkerImageMap.put(markerCount, new NTGroupingMarkerImageData(bitmap, anchor));
    }

    @Override
    public NTGroupingMarkerImageData getMarkerImageData(int markerCount) {
        // The key list is copied and sorted on every call, so the cost of a lookup grows with the
        // number of registered thresholds.
        List<Integer> markerCountList = new ArrayList<>(mMarkerImageMap.keySet());
        Collections.sort(markerCountList, COMPARATOR);

        // Example with thresholds 10, 50 and 100: a count of 75 skips 100, matches 50 and returns
        // the image for 50. A count of 100 returns the image for 100, and a count of 5 matches
        // nothing and falls through to the default.
        for (Integer count : markerCountList) {
            if (count <= markerCount) {
                return mMarkerImageMap.get(count);
            }
        }
        return mDefaultImageData;
    }

    @Override
    public INTGroupingMarkerCountScaleSetting getMarkerScaleSetting() {
        // No scale setting is supplied; callers receive null.
        return null;
    }
}
