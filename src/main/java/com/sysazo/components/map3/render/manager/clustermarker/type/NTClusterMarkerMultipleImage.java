/*
 * Chooses a cluster marker image by threshold. Callers register images under minimum counts, and a
 * lookup returns the image of the largest registered count that does not exceed the requested
 * count. When none qualifies, it returns the default image. Images may be given as resource IDs,
 * decoded through the stored Context, or as Bitmaps, and each is paired with an anchor that
 * defaults to CENTER.
 */
package com.sysazo.components.map3.render.manager.clustermarker.type;

import traffic.regulation.Anchor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class NTClusterMarkerMultipleImage implements INTClusterMarkerImage {

    private static final Anchor DEFAULT_GRAVITY = Anchor.CENTER;
    /**
     * Orders counts from largest to smallest, so the first threshold that fits in
     * getMarkerImageData is the largest one.
     */
    private static final Comparator<Integer> COMPARATOR = new Comparator<Integer>() {
        @Override
        public int compare(Integer o1, Integer o2) {
            return o2 - o1;
        }
    };

    private final Context mContext;
    /**
     * Built once in the constructor. It is returned for counts below every threshold and whenever
     * nothing is registered.
     */
    private final NTClusterMarkerImageData mDefaultImageData;
    /**
     * Keyed by threshold count. Registering the same count twice keeps only the later image.
     */
    private final Map<Integer, NTClusterMarkerImageData> mMarkerImageMap;

    private NTClusterMarkerMultipleImage() {
        mContext = null;
        mMarkerImageMap = null;
        mDefaultImageData = null;
    }

    /**
     * コンストラクタ<br>
     * 基底の画像のリソースIDを設定する<br>
     * 基底の画像は下記の画像が未定義の場合/ 定義されている画像より注数が小さい場合のデフォルトとして使用される<br>
     *
     * @param context           コンテキスト
     * @param defaultImageResId 基底の画像
     */
    public NTClusterMarkerMultipleImage(@NonNull Context context, int defaultImageResId) {
        // Decodes the resource and delegates to the Bitmap constructor, which is the only one that
        // sets the fields.
        this(context, BitmapFactory.decodeResource(context.getResources(), defaultImageResId), DEFAULT_GRAVITY);
    }

    /**
     * コンストラクタ<br>
     * 基底の画像のリソースIDを設定する<br>
     * 基底の画像は下記の画像が未定義の場合 / 定義されている画像より注数が小さい場合のデフォルトとして使用される<br>
     *
     * @param context           コンテキスト
     * @param defaultImageResId 基底の画像
     * @param gravity           重心位置
     */
    public NTClusterMarkerMultipleImage(@NonNull Context context, int defaultImageResId, Anchor gravity) {
        this(context, BitmapFactory.decodeResource(context.getResources(), defaultImageResId), gravity);
    }

    /**
     * コンストラクタ<br>
     * 基底の画像のBitmapを設定する<br>
     * 基底の画像は下記の画像が未定義の場合 / 定義されている画像より注数が小さい場合のデフォルトとして使用される<br>
     *
     * @param context     コンテキスト
     * @param defaultIcon 基底の画像
     */
    public NTClusterMarkerMultipleImage(@NonNull Context context, @NonNull Bitmap defaultIcon) {
        this(context, defaultIcon, DEFAULT_GRAVITY);
    }

    /**
     * コンストラクタ<br>
     * 基底の画像のBitmapを設定する<br>
     * 基底の画像は下記の画像が未定義の場合 / 定義されている画像より注数が小さい場合のデフォルトとして使用される<br>
     *
     * @param context     コンテキスト
     * @param defaultIcon 基底の画像
     * @param gravity     重心位置
     */
    public NTClusterMarkerMultipleImage(@NonNull Context context, @NonNull Bitmap defaultIcon, Anchor gravity) {
        // The Context is kept so that addImageResId can decode resources later.
        mContext = context;
        mMarkerImageMap = new HashMap<>();
        mDefaultImageData = new NTClusterMarkerImageData(defaultIcon, gravity);
    }

    /**
     * 集約数とマーカー画像パターン構成、画像のResIdをマップに登録します。
     *
     * @param overlayCount 集約数
     * @param resId        マーカー画像のResId
     */
    public void addImageResId(int overlayCount, int resId) {
        addImageResId(overlayCount, resId, DEFAULT_GRAVITY);
    }

    /**
     * 集約数とマーカー画像パターン構成、画像のBitmapをマップに登録します。
     *
     * @param overlayCount 集約数
     * @param bitmap       マーカー画像のBitmap
     */
    public void addImageBitmap(int overlayCount, @NonNull Bitmap bitmap) {
        addImageBitmap(overlayCount, bitmap, DEFAULT_GRAVITY);
    }

    /**
     * 集約数とマーカー画像パターン構成、画像のResIdをマップに登録します。
     *
     * @param overlayCount 集約数
     * @param resId        マーカー画像のResId
     * @param gravity      重心位置
     */
    public void addImageResId(int overlayCount, int resId, Anchor gravity) {
        // Decoding goes through the Context given at construction, and registration is then shared
        // with addImageBitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        addImageBitmap(overlayCount, bitmap, gravity);
    }

    /**
     * 集約数とマーカー画像パターン構成、画像のBitmapをマップに登録します。
     *
     * @param overlayCount 集約数
     * @param bitmap       マーカー画像のBitmap
     * @param gravity      重心位置
     */
    public void addImageBitmap(int overlayCount, @NonNull Bitmap bitmap, Anchor gravity) {
        NTClusterMarkerImageData imageData = new NTClusterMarkerImageData(bitmap, gravity);
        mMarkerImageMap.put(overlayCount, imageData);
    }

    @Override
    public NTClusterMarkerImageData getMarkerImageData(int count) {
        // The keys are copied and sorted on every call, so images registered between lookups take
        // effect at once.
        ArrayList<Integer> overlayCountList = new ArrayList<>(mMarkerImageMap.keySet());
        Collections.sort(overlayCountList, COMPARATOR);
        for (Integer overlayCount : overlayCountList) {
            // With thresholds 10 and 100, count 150 returns the 100 image and count 50 returns the
            // 10 image. Count 10 itself matches 10, since the test is inclusive. Count 5 matches
            // neither and falls through to the default.
            if (overlayCount <= count) {
                return mMarkerImageMap.get(overlayCount);
            }
        }
        return mDefaultImageData;
    }
}
