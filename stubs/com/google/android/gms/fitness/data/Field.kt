// Stand-in for play-services-fitness (Google Fit), which no registry serves: a field of a data
// point.
package com.google.android.gms.fitness.data

class Field private constructor(val name: String) {

    override fun toString() = name

    companion object {
        @JvmField
        val FIELD_STEPS = Field("steps")
    }
}
