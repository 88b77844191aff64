/*
 * Holds one weather forecast entry and converts it two ways: kotlinx.serialization decoding, with
 * snake_case keys mapped through SerialName, and Android Parcelable for passing between
 * components. writeToParcel emits the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in that same order, so the two must always change together. Nested unit types parcel
 * themselves through their own writeToParcel and CREATOR.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.weather

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.serialization.LocalDateTimeSerializer
import com.lanretix.naviwalkplus.domainmodel.unit.Humidity
import com.lanretix.naviwalkplus.domainmodel.unit.PrecipitationAmount
import com.lanretix.naviwalkplus.domainmodel.unit.PrecipitationPercentage
import com.lanretix.naviwalkplus.domainmodel.unit.Temperature
import com.lanretix.naviwalkplus.domainmodel.unit.WindSpeed
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.LocalDateTime

/**
 * The three temperature fields default to null, so serialized input may omit them. The date goes
 * through LocalDateTimeSerializer because kotlinx.serialization has no built-in serializer for
 * java.time types.
 */
@Serializable
@Keep
@Suppress("LongParameterList")
data class WeatherForecast(
    val code: WeatherCode,
    @Serializable(with = LocalDateTimeSerializer::class)
    val date: LocalDateTime,
    @SerialName("name")
    val weatherDisplayName: String,
    val humidity: Humidity,
    @SerialName("precipitation_percentage")
    val precipitationPercentage: PrecipitationPercentage,
    @SerialName("precipitation_amount")
    val precipitationAmount: PrecipitationAmount,
    @SerialName("wind_direction")
    val windDirection: String,
    @SerialName("wind_speed")
    val windSpeed: WindSpeed,
    val temperature: Temperature? = null,
    @SerialName("lowest_temperature")
    val lowestTemperature: Temperature? = null,
    @SerialName("highest_temperature")
    val highestTemperature: Temperature? = null,
) : Parcelable {

    @Suppress("ComplexMethod")
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by its constant name, so renaming a WeatherCode constant makes older
        // parcels fail in valueOf with IllegalArgumentException.
        dest.writeString(code.name)
        // LocalDateTime implements Serializable, so it travels as a Java-serialized object and is
        // cast back on read.
        dest.writeSerializable(date)
        dest.writeString(weatherDisplayName)
        dest.writeString(humidity.percentValue)
        precipitationPercentage.writeToParcel(dest, flags)
        precipitationAmount.writeToParcel(dest, flags)
        dest.writeString(windDirection)
        windSpeed.writeToParcel(dest, flags)
        // Each nullable temperature is preceded by an int flag: 0 means null with nothing
        // following, and 1 means a Temperature payload follows. For example, a forecast with only
        // highestTemperature set writes 0, 0, 1, then that temperature.
        if (temperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            temperature.writeToParcel(dest, flags)
        }
        if (lowestTemperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lowestTemperature.writeToParcel(dest, flags)
        }
        if (highestTemperature == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            highestTemperature.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WeatherForecast> {
            @Suppress("ComplexMethod")
            override fun createFromParcel(parcel: Parcel): WeatherForecast {
                // Reads must match the writeToParcel order exactly, and the !! on each string read
                // throws if the parcel held null in that position.
                return WeatherForecast(
                    code = WeatherCode.valueOf(parcel.readString()!!),
                    date = parcel.readSerializable() as LocalDateTime,
                    weatherDisplayName = parcel.readString()!!,
                    humidity = Humidity.CREATOR.createFromParcel(parcel),
                    precipitationPercentage = PrecipitationPercentage.CREATOR.createFromParcel(parcel),
                    precipitationAmount = PrecipitationAmount.CREATOR.createFromParcel(parcel),
                    windDirection = parcel.readString()!!,
                    windSpeed = WindSpeed.CREATOR.createFromParcel(parcel),
                    temperature = if (parcel.readInt() == 0) null else Temperature.CREATOR.createFromParcel(parcel),
                    lowestTemperature = if (parcel.readInt() == 0) null else Temperature.CREATOR.createFromParcel(parcel),
                    highestTemperature = if (parcel.readInt() == 0) null else Temperature.CREATOR.createFromParcel(parcel),
                )
            }

            // Returns an all-null array of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<WeatherForecast?> {
                return arrayOfNulls(size)
            }
        }
    }
}
