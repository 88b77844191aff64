// Stand-in for play-services-fitness (Google Fit), which no registry serves: a kind of fitness
// data, named as Google Fit names it.
package com.google.android.gms.fitness.data

class DataType private constructor(val name: String, internal val scopeName: String) {

    override fun toString() = name

    companion object {
        @JvmField
        val TYPE_STEP_COUNT_DELTA = DataType("com.google.step_count.delta", "activity")

        @JvmField
        val TYPE_STEP_COUNT_CUMULATIVE = DataType("com.google.step_count.cumulative", "activity")
    }
}
