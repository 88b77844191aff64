package com.sysazo.components.map3.render.ndk.gl.pixelblob

import android.graphics.Bitmap
import app.geo3.IntPoint
import com.sysazo.components.common.location.NTGeoLocation

/**
 * ピクセルブロブの情報へアクセスするためのクラス。
 */
class NTNvPixelBlobInfo(// インスタンスのポインタ
        private val instance: Long) {

    private external fun ndkDestroy(instance: Long): Boolean

    private external fun ndkGetDataSplitH(instance: Long): Int

    private external fun ndkGetDataSplitW(instance: Long): Int

    private external fun ndkGetDataType(instance: Long): Int

    private external fun ndkGetHeight(instance: Long): Int

    private external fun ndkGetLength(instance: Long): Int

    private external fun ndkGetMaxLatitude(instance: Long): Int

    private external fun ndkGetMaxLongitude(instance: Long): Int

    private external fun ndkGetMinLatitude(instance: Long): Int

    private external fun ndkGetMinLongitude(instance: Long): Int

    private external fun ndkGetTextureSplitH(instance: Long): Int

    private external fun ndkGetTextureSplitW(instance: Long): Int

    private external fun ndkGetWidth(instance: Long): Int

    private external fun ndkPixelBlobToBitmap(instance: Long, bitmap: Bitmap): Boolean

    /**
     * インスタンスを破棄する。
     */
    fun destroy() {
        // The handle is not cleared here, so no other method of this object may be called after
        // destroy.
        ndkDestroy(instance)
    }

    /**
     * 表示データの分割数を取得する。
     *
     * @return 分割数
     */
    fun getDataSplit(): IntPoint {
        // IntPoint is built in (w, h) order, while the native getters are declared H before W.
        val w = ndkGetDataSplitW(instance)
        val h = ndkGetDataSplitH(instance)
        return IntPoint(w, h)
    }

    /**
     * 表示データの種類を取得する。
     *
     * @return 表示データの種類
     */
    fun getDataType(): Int {
        return ndkGetDataType(instance)
    }

    /**
     * 表示データの列数を取得する。
     *
     * @return 表示データの列数
     */
    fun getHeight(): Int {
        return ndkGetHeight(instance)
    }

    /**
     * 表示データサイズを取得する。
     *
     * @return 表示データサイズ
     */
    fun getLength(): Int {
        return ndkGetLength(instance)
    }

    /**
     * メッシュの取りうる最大位置を取得する。
     *
     * @return 取りうる最大位置
     */
    fun getMaxLocation(): NTGeoLocation {
        val lat = ndkGetMaxLatitude(instance)
        val lon = ndkGetMaxLongitude(instance)
        return NTGeoLocation(lat, lon)
    }

    /**
     * メッシュの取りうる最小位置を取得する。
     *
     * @return 取りうる最小位置
     */
    fun getMinLocation(): NTGeoLocation {
        val lat = ndkGetMinLatitude(instance)
        val lon = ndkGetMinLongitude(instance)
        return NTGeoLocation(lat, lon)
    }

    /**
     * テクスチャの分割数を取得する。
     *
     * @return テクスチャの分割数
     */
    fun getTextureSplit(): IntPoint {
        val w = ndkGetTextureSplitW(instance)
        val h = ndkGetTextureSplitH(instance)
        return IntPoint(w, h)
    }

    /**
     * 表示データの行数を取得する。
     *
     * @return 表示データの行数
     */
    fun getWidth(): Int {
        return ndkGetWidth(instance)
    }

    /**
     * ピクセルブロブからビットマップを生成する。
     *
     * @return 生成したビットマップ
     * 生成に失敗した場合は null
     */
    fun pixelBlobToBitmap(): Bitmap? {
        // Treats the blob as a square image whose side is the rounded square root of the data
        // length. For example, length 65536 gives 256 x 256. A length of zero gives size 0, and a
        // negative length gives NaN, which converts to 0, so both return null.
        val size = Math.rint(Math.sqrt(getLength().toDouble())).toInt()

        if (size <= 0) {
            return null
        }

        // ALPHA_8 stores one byte per pixel, so the bitmap holds size * size bytes. This matches
        // the length only when the length is a perfect square. If filling it fails, null is
        // returned.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ALPHA_8)
        if (!ndkPixelBlobToBitmap(instance, bitmap)) {
            bitmap.recycle()
            return null
        }
        return bitmap
    }

}
