// Stand-in for play-services-fitness (Google Fit), which no registry serves: aggregated data over
// one time range (bucket, data set, data point, value, source).
package com.google.android.gms.fitness.data

import java.util.concurrent.TimeUnit

class Bucket(private val startTimeMillis: Long, val dataSets: List<DataSet>) {
    fun getStartTime(timeUnit: TimeUnit): Long = timeUnit.convert(startTimeMillis, TimeUnit.MILLISECONDS)
}

class DataSet(val dataPoints: List<DataPoint>)

class DataPoint(val originalDataSource: DataSource, private val values: Map<Field, Value>) {
    fun getValue(field: Field): Value = values[field] ?: Value(0)
}

class DataSource(val streamName: String)

class Value(private val intValue: Int) {
    fun asInt(): Int = intValue
}
