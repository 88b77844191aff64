/*
 * Pairs one map spot with its lettering style info and the bitmaps drawn from its view-based
 * labels. The renderer builds it, and the label conversion step reads it.
 */
package com.sysazo.components.map3.render.manager.mapspot.type;

import traffic.regulation.LabelAnchor;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.Map;

/**
 * 文字ラベルを座標と画像でオブジェクト化したクラス.
 */
public class NTMapSpotLetteringObject {
    @NonNull
    private final NTMapSpotData mMapSpotData;
    @NonNull
    private final NTMapSpotLetteringStyleInfo mStyleInfo;
    /**
     * Keyed by anchor. A value can be null when the view measured to zero size. Each bitmap is
     * recycled once convertObjectToLabel has made a texture from it, so the entries cannot be used
     * again after conversion.
     */
    @NonNull
    private Map<LabelAnchor, Bitmap> mViewBitmapMap;

    /**
     * コンストラクタ.
     *
     * @param mapSpotData マップスポットデータ
     * @param styleInfo   スタイル情報
     * @param bitmapMap   Bitmap
     */
    public NTMapSpotLetteringObject(@NonNull NTMapSpotData mapSpotData, @NonNull NTMapSpotLetteringStyleInfo styleInfo, @NonNull Map<LabelAnchor, Bitmap> bitmapMap) {
        mMapSpotData = mapSpotData;
        mStyleInfo = styleInfo;
        mViewBitmapMap = bitmapMap;
    }

    /**
     * マップスポットを取得する.
     *
     * @return マップスポット
     */
    @NonNull
    public NTMapSpotData getMapSpot() {
        return mMapSpotData;
    }

    /**
     * スタイル情報を取得する.
     *
     * @return スタイル情報
     */
    @NonNull
    public NTMapSpotLetteringStyleInfo getStyleInfo() {
        return mStyleInfo;
    }

    /**
     * Viewから生成されたBitmapのMapを取得する.
     *
     * @return Viewから生成されたBitmapのMap
     */
    @NonNull
    public Map<LabelAnchor, Bitmap> getViewBitmapMap() {
        return mViewBitmapMap;
    }
}
