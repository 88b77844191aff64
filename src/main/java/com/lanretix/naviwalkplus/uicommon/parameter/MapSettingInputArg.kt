/*
 * Carries two display flags to the map settings screen through a Parcel. Each flag is written as
 * the int 1 or 0 and read back in the same order. building3dText picks one of two string resources
 * from the shade-description flag.
 */
package com.lanretix.naviwalkplus.uicommon.parameter

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.style.TextValue

/**
 * マップの設定変更画面に向けての引数
 */
@Keep
data class MapSettingInputArg(
    /**
     * 地図タイプの選択肢を表示するかどうか。
     */
    val shouldShowMapType: Boolean = true,
    /**
     * 影の説明文言を表示するかどうか。
     */
    val shouldShowShadeDescription: Boolean = false
) : Parcelable {
    val building3dText: TextValue
        get() = if (shouldShowShadeDescription) {
            TextValue.fromResource(2131952031)
        } else {
            TextValue.fromResource(2131952030)
        }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match createFromParcel, with the map type first and the shade
        // description second. Reordering only one side would silently swap the two flags.
        dest.writeInt(if (shouldShowMapType) { 1 } else { 0 })
        dest.writeInt(if (shouldShowShadeDescription) { 1 } else { 0 })
    }

    companion object CREATOR : Parcelable.Creator<MapSettingInputArg> {
        override fun createFromParcel(parcel: Parcel): MapSettingInputArg {
            return MapSettingInputArg(
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<MapSettingInputArg?> {
            return arrayOfNulls(size)
        }
    }
}
