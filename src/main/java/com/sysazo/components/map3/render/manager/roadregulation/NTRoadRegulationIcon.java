/*
 * Links one road regulation type to an icon resource and, when enabled, swaps a regulation label's
 * icon for a bitmap of the regulation value. applyToLabelImage first sets the resource as the icon
 * index. If value drawing is on and the data has a value, it then puts a generated bitmap on the
 * overlay while holding the overlay's lock. createValueBitmap sizes that bitmap from the text
 * width and font height plus padding, all scaled from dp by the screen density.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.map.label.RoadRegulationOverlay;

import traffic.regulation.VehicleRestrictionType;

/**
 * 道路規制種類ごとのアイコン情報.
 * 規制値(高さ・幅・重量)の表示が有効なら、アイコンに添えるラベルに規制値を描く.
 */
public class NTRoadRegulationIcon {

    /** Text size of the regulation value, in dp. */
    private static final float VALUE_TEXT_SIZE_DP = 12.0f;
    /**
     * Blank space on every side of the value text, in dp.
     */
    private static final float VALUE_PADDING_DP = 2.0f;

    // 道路規制の種類
    private final VehicleRestrictionType mRoadRegulationType;
    // アイコンのResourceId
    private final int mResId;
    // 規制値を描画するか
    private boolean mIsDrawRegulationProperty;

    public NTRoadRegulationIcon(VehicleRestrictionType type, int resId) {
        mRoadRegulationType = type;
        mResId = resId;
    }

    public VehicleRestrictionType getRoadRegulationType() {
        return mRoadRegulationType;
    }

    public int getImageResource() {
        return mResId;
    }

    public boolean isDrawRegulationProperty() {
        return mIsDrawRegulationProperty;
    }

    public void setIsDrawRegulationProperty(boolean isDraw) {
        mIsDrawRegulationProperty = isDraw;
    }

    /**
     * ラベルにアイコンと規制値を設定する.
     *
     * @param data 規制情報
     * @param labelImage 規制ラベル
     * @param densityDpi 画面密度(dpi)
     * @return 設定できた場合true
     */
    public boolean applyToLabelImage(NTRoadRegulationData data, RoadRegulationOverlay labelImage, int densityDpi) {
        // 0 and -1 count as no icon: the label is left untouched and false is returned.
        if (mResId == 0 || mResId == -1) {
            return false;
        }
        labelImage.setIconIndex(mResId);
        if (mIsDrawRegulationProperty) {
            final String value = data.getRegulationValue();
            if (!TextUtils.isEmpty(value)) {
                // The bitmap, index and dirty flag are set together under the overlay's lock, so
                // code that locks the same object never sees them half set.
                synchronized (labelImage.labelOverlay) {
                    labelImage.labelOverlay.icon = createValueBitmap(value, densityDpi);
                    labelImage.labelOverlay.iconIndex = -1;
                    labelImage.labelOverlay.iconDirty = true;
                }
            }
        }
        return true;
    }

    private static Bitmap createValueBitmap(String value, int densityDpi) {
        // DENSITY_DEFAULT is 160, so at 480 dpi the scale is 3, which gives 36 px text and 6 px
        // padding.
        final float scale = (float) densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(VALUE_TEXT_SIZE_DP * scale);
        final float padding = VALUE_PADDING_DP * scale;
        final Paint.FontMetrics metrics = paint.getFontMetrics();
        // Math.max keeps each side at least 1 px, since Bitmap.createBitmap rejects a size of
        // zero.
        final int width = Math.max(1, (int) Math.ceil(paint.measureText(value) + padding * 2));
        final int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent + padding * 2));
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setDensity(densityDpi);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The ascent is negative, so a baseline at padding minus ascent puts the top of the text
        // at the top padding.
        canvas.drawText(value, padding, padding - metrics.ascent, paint);
        return bitmap;
    }
}
