/*
 * Turns a caller-supplied View into a marker bitmap for each cluster count. The count is written
 * into a TextView inside the view, the view is measured and drawn into an ARGB_8888 bitmap, and
 * the result is wrapped with a CENTER anchor. Results are cached per count, so each count is
 * rendered once and later calls return the same object.
 */
package com.sysazo.components.map3.render.manager.clustermarker.type;

import traffic.regulation.Anchor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * カスタムのビューを使用したマーカー画像クラス
 *
 */
@Deprecated
public class NTClusterMarkerCustomViewImage implements INTClusterMarkerImage {

    /**
     * Grows by one entry per distinct count and is never cleared. A count whose render produced no
     * bitmap is cached too, with a null bitmap.
     */
    private Map<Integer, NTClusterMarkerImageData> mImageDataCache;
    private final View mView;
    private final int mPlaceholderId;

    private NTClusterMarkerCustomViewImage() {
        mView = null;
        mPlaceholderId = -1;
    }

    /**
     * コンストラクタ.<br>
     *
     * @param view          カスタムView
     * @param placeholderId 集約数を表示するカスタムViewのプレースホルダーID
     */
    public NTClusterMarkerCustomViewImage(@NonNull View view, int placeholderId) {
        mView = view;
        mPlaceholderId = placeholderId;
        mImageDataCache = new HashMap<>();
    }

    private Bitmap createBitmap(int count) {
        if (mView == null || mPlaceholderId == -1) {
            return null;
        }
        // The placeholder ID must name a TextView inside the view, or this cast fails.
        TextView placeholder = (TextView) mView.findViewById(mPlaceholderId);
        placeholder.setText(Integer.toString(count));

        // layoutに設置してから変換
        FrameLayout frameLayout = new FrameLayout(mView.getContext());
        // The view is hosted in a throwaway FrameLayout only for measuring and drawing. It is
        // removed again below so the next count can add the same view.
        frameLayout.addView(mView);
        // UNSPECIFIED on both axes lets the view take its natural size.
        frameLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        Bitmap bitmap = null;
        // A zero width or height cannot back a Bitmap, so such a view yields null.
        if (frameLayout.getMeasuredWidth() > 0 && frameLayout.getMeasuredHeight() > 0) {
            bitmap = Bitmap.createBitmap(frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            frameLayout.layout(0, 0, frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight());
            frameLayout.draw(canvas);
        }
        frameLayout.removeView(mView);

        return bitmap;
    }

    @Override
    public NTClusterMarkerImageData getMarkerImageData(int count) {
        if (mImageDataCache.containsKey(count)) {
            return mImageDataCache.get(count);
        }
        NTClusterMarkerImageData imageData = new NTClusterMarkerImageData(createBitmap(count), Anchor.CENTER);
        mImageDataCache.put(count, imageData);
        return imageData;
    }
}
