/*
 * Defines the navigation to the My POI list as a NavDirections value that carries one screen type;
 * the action id is fixed, and arguments builds a new Bundle each time it is read.
 */
package com.lanretix.naviwalkplus.poi.mypoi

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType
import java.io.Serializable
import com.lanretix.naviwalkplus.poi.R

/**
 * マイPOIページの画面遷移を定義します
 */
@StabilityInferred(parameters = 1)
class MyPoiListDirections {

    /**
     * マイPOIリストページへの遷移を定義します
     *
     * @property screenType 表示画面種別
     */
    data class ToMyPoiList(val screenType: MyPoiScreenType) :
        NavDirections {

        override val actionId = R.id.to_mypoi_list

        override val arguments: Bundle
            get() = Bundle().apply {
                // The checks look at the declared MyPoiScreenType class, not at the value;
                // Parcelable is tried first, so a type implementing both is stored with
                // putParcelable under the screenType key, and a type implementing neither throws
                // only when arguments is read.
                when {
                    Parcelable::class.java.isAssignableFrom(MyPoiScreenType::class.java) ->
                        putParcelable("screenType", screenType as Parcelable)

                    Serializable::class.java.isAssignableFrom(MyPoiScreenType::class.java) ->
                        putSerializable("screenType", screenType as Serializable)

                    else ->
                        throw UnsupportedOperationException(
                            MyPoiScreenType::class.java.name + " must implement Parcelable or " +
                                    "Serializable or must be an Enum."
                        )
                }
            }
    }

    companion object
}
