// Stand-in for play-services-fitness (Google Fit), which no registry serves: what to read, over
// which time range, in which buckets.
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

class DataReadRequest private constructor(
    val aggregatedDataTypes: List<DataType>,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val bucketDurationMillis: Long,
) {
    class Builder {
        private val types = mutableListOf<DataType>()
        private var start = 0L
        private var end = 0L
        private var bucket = 0L

        fun aggregate(dataType: DataType): Builder = apply { types += dataType }

        fun setTimeRange(start: Long, end: Long, timeUnit: TimeUnit): Builder = apply {
            this.start = timeUnit.toMillis(start)
            this.end = timeUnit.toMillis(end)
        }

        fun bucketByTime(duration: Int, timeUnit: TimeUnit): Builder = apply { bucket = timeUnit.toMillis(duration.toLong()) }

        /**
         * Google Fit's build throws without a data type or a valid time range; this stub accepts
         * any request.
         */
        fun build() = DataReadRequest(types.toList(), start, end, bucket)
    }
}
