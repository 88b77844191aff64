/*
 * Renders a caller-supplied View into a Bitmap that shows a marker count, and caches one image per
 * count. On a cache miss, getMarkerImageData writes the count into the TextView found by the
 * placeholder id. It then measures and draws the View inside a temporary FrameLayout and stores
 * the result with a CENTER anchor. Entries the LruCache2 hands to its listener are queued, and
 * their bitmaps are recycled at the start of a later miss, so a bitmap returned earlier may be
 * recycled after its entry leaves the cache.
 */
package com.sysazo.components.map3.render.manager.common.type.marker;

import traffic.regulation.Anchor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.map.cache.LruCache2;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * カスタムViewで設定された集約Markerの画像を生成するクラス.
 */
public class NTGroupingMarkerCustomViewImage implements INTGroupingMarkerImage {

    private static final int DEFAULT_CACHE_SIZE = 100;
    private final View mView;
    private final int mPlaceholderId;
    private LruCache2<Integer, NTGroupingMarkerImageData> mImageDataCache;
    /**
     * Entries leaving the cache wait here instead of being recycled at once; getMarkerImageData
     * empties this list on its next miss.
     */
    private final List<NTGroupingMarkerImageData> mDisposeMarkerImageList = new LinkedList<>();
    private final INTGroupingMarkerCountScaleSetting mMarkerScaleSetting;

    @SuppressWarnings("unused")
    private NTGroupingMarkerCustomViewImage() {
        // For an instance built this way, createBitmap returns null because mView is null and
        // mPlaceholderId is -1.
        this.mView = null;
        this.mPlaceholderId = -1;
        this.mMarkerScaleSetting = null;
    }

    /**
     * コンストラクタ.
     *
     * @param view user view
     * @param textId userViewのInt個数を表示するTextViewのId
     * @param scaleSetting 拡縮サイズ設定
     */
    public NTGroupingMarkerCustomViewImage(@NonNull View view, int textId,
            INTGroupingMarkerCountScaleSetting scaleSetting) {
        this.mView = view;
        this.mPlaceholderId = textId;
        this.mMarkerScaleSetting = scaleSetting;
        mImageDataCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
        mImageDataCache.setListener(new LruCache2.EvictionListener<Integer, NTGroupingMarkerImageData>() {
            @Override
            public void onLeavedEntry(Map.Entry<Integer, NTGroupingMarkerImageData> evicted) {
                mDisposeMarkerImageList.add(evicted.getValue());
            }
        });
    }

    /**
     * Returns null when there is no View, when the placeholder id is -1, or when the View measures
     * zero width or height; each of these still produces a cached entry with a null bitmap.
     */
    private Bitmap createBitmap(int markerCount) {
        if (mView == null)
            return null;
        if (mPlaceholderId == -1)
            return null;

        TextView labelTextView = mView.findViewById(mPlaceholderId);
        labelTextView.setText(Integer.toString(markerCount));

        // キャッシュ作成
        FrameLayout tempFrame = new FrameLayout(mView.getContext());
        // The View is attached only for this call and removed before returning, so the same View
        // can be attached again on the next miss; Android refuses to add a View that already has a
        // parent.
        tempFrame.addView(mView);

        // サイズ計測
        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tempFrame.measure(unspecifiedSpec, unspecifiedSpec);
        Bitmap bitmap = null;
        if (tempFrame.getMeasuredWidth() > 0 && tempFrame.getMeasuredHeight() > 0) {
            bitmap = Bitmap.createBitmap(
                    tempFrame.getMeasuredWidth(),
                    tempFrame.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            tempFrame.layout(0, 0, tempFrame.getMeasuredWidth(), tempFrame.getMeasuredHeight());
            tempFrame.draw(canvas);
        }
        tempFrame.removeView(mView);
        return bitmap;
    }

    @Override
    public NTGroupingMarkerImageData getMarkerImageData(int markerCount) {
        if (mImageDataCache.containsKey(markerCount)) {
            return mImageDataCache.get(markerCount);
        }

        // Recycling happens before the new bitmap is created, and the list is cleared so each
        // queued bitmap is recycled only once.
        if (!mDisposeMarkerImageList.isEmpty()) {
            for (NTGroupingMarkerImageData disposeData : mDisposeMarkerImageList) {
                Bitmap disposeBitmap = disposeData.getMarkerBitmap();
                if (disposeBitmap != null) {
                    disposeBitmap.recycle();
                }
            }
            mDisposeMarkerImageList.clear();
        }

        NTGroupingMarkerImageData imageData = new NTGroupingMarkerImageData(createBitmap(markerCount), Anchor.CENTER);
        mImageDataCache.put(markerCount, imageData);

        return imageData;
    }

    @Override
    public INTGroupingMarkerCountScaleSetting getMarkerScaleSetting() {
        return mMarkerScaleSetting;
    }

}
