/*
 * Carries the data for one weather screen across Parcel boundaries: an observatory, optional
 * alerts, today's forecast, and hourly and multi-day forecast lists. writeToParcel stores the
 * fields in a fixed order, giving each list a size prefix and the nullable alerts list an extra
 * presence marker; WeatherUiModelCreator reads them back in that order. The companion exposes the
 * creator as the static CREATOR field and builds a model by merging a daily and a weekly Weather.
 */
package com.lanretix.naviwalkplus.uicommon.uimodel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.poi.weather.Weather
import com.lanretix.naviwalkplus.domainmodel.poi.weather.WeatherAlert
import com.lanretix.naviwalkplus.domainmodel.poi.weather.WeatherForecast
import com.lanretix.naviwalkplus.domainmodel.poi.weather.WeatherObservatory

@Keep
data class WeatherUiModel(
    val observatory: WeatherObservatory,
    val alerts: List<WeatherAlert>? = null,
    val todayForecast: WeatherForecast,
    val hourlyForecasts: List<WeatherForecast>,
    val sixDaysForecasts: List<WeatherForecast>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is observatory, alerts marker and items, todayForecast, hourly size and items,
     * then the other list's size and items; WeatherUiModelCreator must read in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(observatory, flags)

        // 0 marks a missing list; otherwise 1 is followed by the size and the items
        if (alerts == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(alerts.size)
            for (item in alerts) {
                writeParcelable(item, flags)
            }
        }

        writeParcelable(todayForecast, flags)

        // Both forecast lists are non-null, so they get only a size prefix: an empty list writes a
        // single 0 and no items.
        writeInt(hourlyForecasts.size)
        for (item in hourlyForecasts) {
            writeParcelable(item, flags)
        }

        writeInt(sixDaysForecasts.size)
        for (item in sixDaysForecasts) {
            writeParcelable(item, flags)
        }
    }

    /**
     * Each readParcelable uses this class's class loader, and the !! on every read makes a null
     * entry throw instead of entering the model.
     */
    class WeatherUiModelCreator : Parcelable.Creator<WeatherUiModel> {
        override fun createFromParcel(parcel: Parcel): WeatherUiModel {
            return parcel.run {
                WeatherUiModel(
                    observatory = readParcelable(WeatherUiModel::class.java.classLoader)!!,
                    alerts = readInt().let { hasData ->
                        if (hasData == 0) {
                            null
                        } else {
                            // Any non-zero marker means alerts follow; for example marker 1 and
                            // size 2 read exactly two alerts, while marker 0 leaves alerts null,
                            // which stays distinct from an empty list.
                            val size = readInt()
                            ArrayList<WeatherAlert>(size).apply {
                                repeat(size)
                                {
                                    add(readParcelable(WeatherUiModel::class.java.classLoader)!!)
                                }
                            }
                        }
                    },
                    todayForecast = readParcelable(WeatherUiModel::class.java.classLoader)!!,
                    hourlyForecasts = readInt().let { size ->
                        ArrayList<WeatherForecast>(size).apply {
                            repeat(size)
                            {
                                add(readParcelable(WeatherUiModel::class.java.classLoader)!!)
                            }
                        }
                    },
                    sixDaysForecasts = readInt().let { size ->
                        ArrayList<WeatherForecast>(size).apply {
                            repeat(size)
                            {
                                add(readParcelable(WeatherUiModel::class.java.classLoader)!!)
                            }
                        }
                    },
                )
            }
        }

        override fun newArray(size: Int): Array<WeatherUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Used as a count for drop, not as an index, so drop(FIRST_ELEMENT) removes one leading
         * entry.
         */
        private const val FIRST_ELEMENT = 1

        // Today's weekly forecast, with the temperature taken from the first daily forecast
        fun fromDailyAndWeekly(daily: Weather, weekly: Weather): WeatherUiModel? {
            // firstOrNull turns an empty forecast list into null rather than throwing.
            val todayFromWeekly = weekly.forecasts.firstOrNull()
            val todayFromDaily = daily.forecasts.firstOrNull()

            // The weekly head is copied with only its temperature replaced by the daily head's; an
            // empty list on either side, or a daily head that yields no temperature, makes the
            // whole function return null.
            val todayForecast = todayFromWeekly?.copy(
                temperature = todayFromDaily?.temperature ?: return null
            ) ?: return null

            // The hourly list is kept whole, so today's entries also appear at the head of
            // hourlyForecasts; sixDaysForecasts drops today's entry, which todayForecast holds.
            return WeatherUiModel(
                observatory = daily.observatory,
                alerts = daily.alerts,
                todayForecast = todayForecast,
                hourlyForecasts = daily.forecasts,
                sixDaysForecasts = weekly.forecasts.drop(FIRST_ELEMENT),
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<WeatherUiModel> = WeatherUiModelCreator()
    }
}
