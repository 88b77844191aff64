/*
 * Holds the display settings of an added tile layer and reports each effective change to a single
 * registered listener. Most setters return early when the value is unchanged and otherwise call
 * update. They pass true for changes to visibility, annotation masking, lower-layer skipping and
 * tile zoom correction, and false for the others. A colour matrix is stored both as a copy and as
 * a derived 4×4 matrix plus an offset vector. A shared null condition reports itself as disabled
 * and outside every zoom range.
 */
package com.sysazo.components.map3.render.manager.additiontile;

import map.geometry.FloatRange2;

import android.graphics.ColorMatrix;

import androidx.annotation.NonNull;

import geometry.Mat4;

/**
 * 追加タイルの表示コンディションを表すクラスです。
 */
public class NTAdditionTileCondition {

    /**
     * Created on the first createNullCondition call and then returned to every caller, so all
     * callers share one instance.
     */
    private static NTAdditionTileNullCondition mNullCondition = null;

    private NTOnAdditionTileStatusChangeListener mOnAdditionTileStatusChangeListener;
    /**
     * Stays all zeros until a colour matrix is set, and the two matrix fields stay null until
     * then.
     */
    private float[] mColorOffset = new float[]{0, 0, 0, 0};
    private ColorMatrix mColorMatrix;
    private Mat4 mColorMatrix4x4;
    private boolean mIsEnabled = true;
    private int mLayerPriority = 0;
    private boolean mIsAnnotationMaskEnabled = false;
    /**
     * Null means no zoom limit, so isValidZoom accepts every zoom.
     */
    private FloatRange2 mZoomRange = null;
    private float mAlpha = 1.0f;
    private float mTileZoomCorrection = 0f;
    private boolean mIsSkipCompUpper = false;

    public NTAdditionTileCondition() {
    }

    /**
     * 表示しないことを表すNullコンディションを作成します。
     *
     * @return Nullコンディション
     */
    @NonNull
    public static NTAdditionTileCondition createNullCondition() {
        if (mNullCondition == null) {
            mNullCondition = new NTAdditionTileNullCondition();
        }
        return mNullCondition;
    }

    /**
     * コンディションの変更を通知します。
     *
     * @param isCrossIndoor true : 地図切替追従
     */
    private void update(boolean isCrossIndoor) {
        // With no listener set, changes are stored without any notification.
        if (mOnAdditionTileStatusChangeListener != null) {
            mOnAdditionTileStatusChangeListener.onChangeStatus(isCrossIndoor);
        }
    }

    /**
     * タイル画像とRGB係数の乗算後アルファ値を取得します。
     *
     * @return アルファ値 0～1
     */
    public float getAlpha() {
        return mAlpha;
    }

    /**
     * ColorMatrixを取得します。
     *
     * @return ColorMatrix
     */
    public ColorMatrix getColorMatrix() {
        return mColorMatrix;
    }

    /**
     * ColorMatrixを行列[4x4]変換値を取得します。
     *
     * @return ColorMatrix 行列値
     */
    public Mat4 getColorMatrix4x4() {
        return mColorMatrix4x4;
    }

    /**
     * ColorMatrixのオフセット値を取得します。
     *
     * @return ColorMatrixのオフセット値
     */
    public float[] getColorOffset() {
        // Returns the stored array itself, so writes by the caller change this condition's offsets
        // without any notification.
        return mColorOffset;
    }

    /**
     * 描画優先順位を取得します。
     *
     * @return 描画優先順位
     */
    public int getLayerPriority() {
        return mLayerPriority;
    }

    /**
     * タイル座標Zに対する補正値を取得します。
     * タイル画像を選択する座標のズームレベル補正値、タイル画像が表示されるズームレベル範囲への追加値を返します。
     * 整数を設定した場合は、表示ズームレベルが変化しないことを表します。
     *
     * @return タイル座標の補正値
     */
    public float getTileZoomCorrection() {
        return mTileZoomCorrection;
    }

    /**
     * ズーム範囲を取得します。
     *
     * @return ズーム範囲。設定されていない場合はnullを返します。
     */
    public FloatRange2 getZoomRange() {
        return mZoomRange;
    }

    /**
     * 追加タイルの表示の有効値を取得します。
     *
     * @return true : 表示有効
     */
    public boolean isEnabled() {
        return mIsEnabled;
    }

    /**
     * 注記マスクを有効するかの値を取得します。
     *
     * @return true : 有効
     */
    public boolean isAnnotationMaskEnabled() {
        return mIsAnnotationMaskEnabled;
    }

    /**
     * 下位レイヤ描画スキップを取得します。
     *
     * @return true : スキップ有効
     */
    public boolean isSkipCompUpper() {
        return mIsSkipCompUpper;
    }

    /**
     * 引数のズームレベルがこの追加タイルの表示範囲内かを判定します。
     *
     * @param zoom ズームレベル
     * @return true : 表示範囲内
     */
    public boolean isValidZoom(float zoom) {
        if (mZoomRange == null) {
            return true;
        }
        return mZoomRange.contains(zoom);
    }

    /**
     * タイル画像とRGB係数の乗算後アルファを設定します。
     *
     * @param alpha アルファ値 0～1
     */
    public void setAlpha(float alpha) {
        if (mAlpha == alpha) {
            return;
        }
        mAlpha = alpha;
        update(false);
    }

    /**
     * 注記マスクを有効化無効化を設定します。
     *
     * @param isEnabled true : 有効
     */
    public void setAnnotationMaskEnabled(boolean isEnabled) {
        if (mIsAnnotationMaskEnabled == isEnabled) {
            return;
        }
        mIsAnnotationMaskEnabled = isEnabled;
        update(true);
    }

    /**
     * ColorMatrixを設定します。
     *
     * @param colorMatrix 設定するColorMatrix
     */
    public void setColorMatrix(ColorMatrix colorMatrix) {
        // A null argument is ignored, so once a matrix is set it cannot be cleared through this
        // method.
        if (colorMatrix == null) {
            return;
        }
        boolean isEquals = colorMatrix.equals(mColorMatrix);
        if (isEquals) {
            return;
        }
        // Copied so that later changes to the caller's matrix do not alter the stored one.
        mColorMatrix = new ColorMatrix(colorMatrix);
        // ColorMatrix holds a row-major 4×5 array. This takes its first four columns one column at
        // a time (indices 0, 5, 10, 15 first), so each group of four is one column of the RGBA
        // coefficients.
        mColorMatrix4x4 = new Mat4(new float[]{
                mColorMatrix.getArray()[0], mColorMatrix.getArray()[5], mColorMatrix.getArray()[10], mColorMatrix.getArray()[15],
                mColorMatrix.getArray()[1], mColorMatrix.getArray()[6], mColorMatrix.getArray()[11], mColorMatrix.getArray()[16],
                mColorMatrix.getArray()[2], mColorMatrix.getArray()[7], mColorMatrix.getArray()[12], mColorMatrix.getArray()[17],
                mColorMatrix.getArray()[3], mColorMatrix.getArray()[8], mColorMatrix.getArray()[13], mColorMatrix.getArray()[18]});
        // The fifth column holds per-channel offsets on a 0–255 scale. Dividing by 255 maps them
        // to 0–1; for example, an offset of 51 becomes 0.2.
        mColorOffset = new float[]{
                mColorMatrix.getArray()[4] / 255f, mColorMatrix.getArray()[9] / 255f,
                mColorMatrix.getArray()[14] / 255f, mColorMatrix.getArray()[19] / 255f};
        update(false);
    }

    /**
     * 追加タイルの表示の有効値を設定します。
     *
     * @param isEnabled 表示有効の値
     */
    public void setEnabled(boolean isEnabled) {
        if (mIsEnabled == isEnabled) {
            return;
        }
        mIsEnabled = isEnabled;
        update(true);
    }

    /**
     * 描画優先順位を設定します。
     *
     * @param priority 描画優先順位
     */
    public void setLayerPriority(int priority) {
        if (mLayerPriority == priority) {
            return;
        }
        mLayerPriority = priority;
        update(false);
    }

    /**
     * コンディションの変更リスナを設定します。
     *
     * @param listener リスナー
     */
    public void setOnAdditionTileStatusChangeListener(NTOnAdditionTileStatusChangeListener listener) {
        // Replaces any previous listener, since only one is kept; setting null stops
        // notifications.
        mOnAdditionTileStatusChangeListener = listener;
    }

    /**
     * 下位レイヤ描画スキップの有効無効を設定します。
     *
     * @param isEnabled true : スキップ有効
     */
    public void setSkipCompUpper(boolean isEnabled) {
        if (mIsSkipCompUpper == isEnabled) {
            return;
        }
        mIsSkipCompUpper = isEnabled;
        update(true);
    }

    /**
     * タイルのズームレベルの補正値を設定します。
     *
     * @param zoomValue タイルのズームレベル補正値
     */
    public void setTileZoomCorrection(float zoomValue) {
        // Negative corrections are clamped to zero, so -0.5 becomes 0, and if the value is already
        // 0 no notification is sent.
        if (zoomValue < 0) {
            zoomValue = 0;
        }
        if (mTileZoomCorrection == zoomValue) {
            return;
        }
        mTileZoomCorrection = zoomValue;
        update(true);
    }

    /**
     * 追加タイルの表示範囲を設定します。
     *
     * @param floatRange 表示ズーム範囲
     */
    public void setZoomRange(FloatRange2 floatRange) {
        if (floatRange == null) {
            mZoomRange = null;
        } else {
            // Stored as a copy. Unlike the other setters, this one notifies even when the range is
            // unchanged, including null to null.
            mZoomRange = new FloatRange2(floatRange);
        }
        update(false);
    }

    /**
     * タイルを表示しないことを表すNullコンディションクラスです。
     */
    public static class NTAdditionTileNullCondition extends NTAdditionTileCondition {
        /**
         * These overrides ignore the stored fields. Setters on the shared null condition still
         * store values and notify its listener, but these three queries stay false.
         */
        @Override
        public boolean isValidZoom(float zoom) {
            return false;
        }

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public boolean isAnnotationMaskEnabled() {
            return false;
        }
    }

    /**
     * コンディションの変更を通知するリスナです。
     */
    public interface NTOnAdditionTileStatusChangeListener {

        /**
         * コンディションの変更を通知します。
         *
         * @param isCrossIndoor true : 地図切替追従
         */
        void onChangeStatus(boolean isCrossIndoor);
    }
}
