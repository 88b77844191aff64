/*
 * Describes when a route search is timed: a TimeBasis paired with a SearchTime, which can be the
 * current time or a chosen LocalDateTime. Everything is Parcelable and Serializable, and
 * LocalDateTimeSerializer converts the date field.
 */
package com.lanretix.naviwalkplus.domainmodel.route

import android.os.Parcelable
import androidx.annotation.Keep
import app.serialization.LocalDateTimeSerializer
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.time.LocalDateTime

/**
 * CurrentTime is an object and carries no value, while SpecifiedTime holds the exact LocalDateTime
 * to search from.
 */
@Keep
@Serializable
@Parcelize
data class TimeCondition(val basis: TimeBasis, val time: SearchTime) : Parcelable {


    /**
     * 検索時刻の設定区分
     */
    @Keep
    @Serializable
    sealed class SearchTime : Parcelable {

        /**
         * 現時刻
         */
        @Keep
        @Serializable
        @Parcelize
        object CurrentTime : SearchTime()


        /**
         * LocalDateTime を 1 フィールドもつ日時指定
         */
        @Keep
        @Serializable
        @Parcelize
        data class SpecifiedTime(@Serializable(with = LocalDateTimeSerializer::class) val value: LocalDateTime) : SearchTime()
    }
}
