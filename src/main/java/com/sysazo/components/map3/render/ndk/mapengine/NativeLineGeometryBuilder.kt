/*
 * Wraps a native line-geometry builder handle that is created with the object. Coordinate lists
 * are passed to it as DoubleArray batches, and build turns the accumulated state into a
 * NativeLineGeometry and then destroys the builder. The constructor is private, so instances come
 * from builder(), and addLocations and clear return this for chaining.
 */
package com.sysazo.components.map3.render.ndk.mapengine

class NativeLineGeometryBuilder private constructor() {

    val instance: Long = ndkCreate()

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(builder : Long): Boolean

    private external fun ndkAddLocations(builder: Long, locations: DoubleArray, isClosed: Boolean): Long

    private external fun ndkBuild(builder: Long): Long

    private external fun ndkClear(builder: Long): Long

    /**
     * The list is copied into a primitive DoubleArray for the native call, and isClosed defaults
     * to true when the caller omits it.
     */
    fun addLocations(locations: List<Double>, isClosed: Boolean = true): NativeLineGeometryBuilder {
        val d = locations.toDoubleArray()
        ndkAddLocations(instance, d, isClosed)
        return this
    }

    // The native builder is released once the geometry has been built.
    fun build(): NativeLineGeometry {
        val address = ndkBuild(instance)
        ndkDestroy(instance)
        return NativeLineGeometry(address)
    }

    fun clear(): NativeLineGeometryBuilder {
        ndkClear(instance)
        return this
    }

    companion object {

        fun builder(): NativeLineGeometryBuilder {
            return NativeLineGeometryBuilder()
        }

    }

}
