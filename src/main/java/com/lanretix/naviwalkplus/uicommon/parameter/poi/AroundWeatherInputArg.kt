/*
 * Describes two ways to open a weather view around a location: from a bare Coordinate or from a
 * WeatherUiModel that is already built. Each case is its own Parcelable with its own CREATOR, so
 * each one is rebuilt by its own code. The two cases store their data differently. WithCoordinate
 * nests the Coordinate as a Parcelable, while WithUiModel writes the model's fields inline.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.poi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.uicommon.uimodel.WeatherUiModel

@Keep
sealed interface AroundWeatherInputArg : Parcelable {

    data class WithCoordinate(
        val coordinate: Coordinate,
    ) : AroundWeatherInputArg {
        constructor(parcel: Parcel) : this(
            parcel.readParcelable<Coordinate>(WithCoordinate::class.java.classLoader)!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(coordinate, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<WithCoordinate> {
            override fun createFromParcel(parcel: Parcel): WithCoordinate {
                return WithCoordinate(parcel)
            }

            override fun newArray(size: Int): Array<WithCoordinate?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class WithUiModel(
        val weatherUiModel: WeatherUiModel,
    ) : AroundWeatherInputArg {
        /**
         * The model is read directly through WeatherUiModel.CREATOR because writeToParcel writes
         * its fields without the class name that writeParcelable would add. The two sides must
         * stay paired.
         */
        constructor(parcel: Parcel) : this(
            WeatherUiModel.CREATOR.createFromParcel(parcel),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            weatherUiModel.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<WithUiModel> {
            override fun createFromParcel(parcel: Parcel): WithUiModel {
                return WithUiModel(parcel)
            }

            override fun newArray(size: Int): Array<WithUiModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
