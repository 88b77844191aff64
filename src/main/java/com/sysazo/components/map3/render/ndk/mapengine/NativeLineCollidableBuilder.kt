/*
 * Builds a native line collidable from a flat list of coordinates, a closed flag and a priority.
 * Calls are chained on one native builder, which `build` turns into a `NativeLineCollidable` and
 * then destroys.
 */
package com.sysazo.components.map3.render.ndk.mapengine

class NativeLineCollidableBuilder private constructor() {

    var instance: Long = 0
        private set(value) {
            field = value
        }

    companion object {
        fun builder() = NativeLineCollidableBuilder()
    }

    init {
        instance = ndkCreate()
    }

    /**
     * The list is copied into a `DoubleArray` as one flat sequence. `closed` tells the native side
     * whether the line loops back to its start.
     */
    fun setLocations(locations: List<Double>, closed: Boolean): NativeLineCollidableBuilder {
        ndkSetLocations(instance, locations.toDoubleArray(), closed)
        return this
    }

    fun setPriority(priority: Long): NativeLineCollidableBuilder {
        ndkSetPriority(instance, priority)
        return this
    }

    /**
     * The local `instance` shadows the field. That is why `this.instance` is used to destroy the
     * builder after the collidable is built.
     */
    fun build(): NativeLineCollidable {
        val instance = ndkBuild(instance)
        ndkDestroy(this.instance)
        return NativeLineCollidable(instance)
    }

    /**
     * Resets the native builder's contents and returns the same builder so it can be filled again
     * before `build`.
     */
    fun clear(): NativeLineCollidableBuilder {
        ndkClear(instance)
        return this
    }

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(instance: Long): Boolean

    private external fun ndkSetLocations(instance: Long, locations: DoubleArray, closed: Boolean): Boolean

    private external fun ndkSetPriority(instance: Long, priority: Long): Boolean

    private external fun ndkBuild(instance: Long): Long

    private external fun ndkClear(instance: Long): Long
}
