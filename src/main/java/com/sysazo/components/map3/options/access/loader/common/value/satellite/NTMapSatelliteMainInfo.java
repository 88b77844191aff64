/*
 * Decodes aerial photo image bytes into a bitmap scaled to a square of the requested display width
 * and wraps it. The constructor is private, so instances come only from create, which returns null
 * for missing or empty data or when decoding or scaling throws.
 */
package com.sysazo.components.map3.options.access.loader.common.value.satellite;

import app.map.marker.BitmapUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

/**
 * 航空写真のメイン情報
 */
public class NTMapSatelliteMainInfo {

    /**
     * 取得した航空写真画像
     */
    private final Bitmap mSatteliteImage;

    /**
     * コンストラクタ
     *
     * @param satelliteImage 記憶する航空写真画像
     */
    private NTMapSatelliteMainInfo(@NonNull Bitmap satelliteImage) {
        mSatteliteImage = satelliteImage;
    }

    /**
     * メイン情報の生成
     *
     * @param data                 航空写真データ
     * @param reqestedDisplayWidth 要求表示幅
     * @return 生成したメイン情報
     */
    public static NTMapSatelliteMainInfo create(final byte[] data, final int reqestedDisplayWidth) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inPreferredConfig = BitmapUtils.CONFIG;

        Bitmap image = null;
        Bitmap imageTemp = null;

        try {
            imageTemp = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // Width and height both take reqestedDisplayWidth, so a 512x512 decode with width 256
            // becomes 256x256, and a non-square source is stretched to a square.
            image = Bitmap.createScaledBitmap(imageTemp, reqestedDisplayWidth, reqestedDisplayWidth, true);
            // The unscaled decode is released once the scaled copy has been made.
            imageTemp.recycle();
        } catch (Exception e) {
        }

        // Any exception in the try block leaves image null, which is reported to the caller as a
        // null result.
        if (image == null) {
            return null;
        }
        return new NTMapSatelliteMainInfo(image);
    }

    /**
     * 航空写真の画像を取得する
     *
     * @return 航空写真の画像
     */
    @NonNull
    public Bitmap getSatelliteImage() {
        return mSatteliteImage;
    }

}
