/*
 * Assembles rainfall grid data in a native builder and turns it into a native result handle. The
 * native builder is created when the object is constructed. Each of the nine position methods
 * hands one byte array to it and returns this, so calls chain, as in
 * builder().center(c).left(l).build(name). build must come last, because it destroys the native
 * builder after producing the result, which makes each object single-use.
 */
package com.sysazo.components.map3.render.ndk.gl.rainfallgradation

class NTNvRainfallGridToPixelBlobBuilder {

    /**
     * Native builder handle, valid from construction until build destroys it.
     */
    private var instance: Long = ndkCreate()

    private external fun ndkBottom(instance: Long, gridData: ByteArray): Long

    private external fun ndkBuild(instance: Long, meshName: String): Long

    private external fun ndkCenter(instance: Long, gridData: ByteArray): Long

    private external fun ndkCreate(): Long

    private external fun ndkDestroy(instance: Long): Boolean

    private external fun ndkLeft(instance: Long, gridData: ByteArray): Long

    private external fun ndkLeftBottom(instance: Long, gridData: ByteArray): Long

    private external fun ndkLeftTop(instance: Long, gridData: ByteArray): Long

    private external fun ndkRight(instance: Long, gridData: ByteArray): Long

    private external fun ndkRightBottom(instance: Long, gridData: ByteArray): Long

    private external fun ndkRightTop(instance: Long, gridData: ByteArray): Long

    private external fun ndkTop(instance: Long, gridData: ByteArray): Long

    fun bottom(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        // The native return value is not checked here, and the same holds for every position
        // method.
        ndkBottom(instance, gridData)
        return this
    }

    fun build(meshName: String): Long {
        // The result is read before ndkDestroy, so it is produced while the native builder still
        // exists.
        val result = ndkBuild(instance, meshName)
        ndkDestroy(instance)
        return result
    }

    fun center(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkCenter(instance, gridData)
        return this
    }

    fun left(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkLeft(instance, gridData)
        return this
    }

    fun leftBottom(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkLeftBottom(instance, gridData)
        return this
    }

    fun leftTop(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkLeftTop(instance, gridData)
        return this
    }

    fun right(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkRight(instance, gridData)
        return this
    }

    fun rightBottom(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkRightBottom(instance, gridData)
        return this
    }

    fun rightTop(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkRightTop(instance, gridData)
        return this
    }

    fun top(gridData: ByteArray): NTNvRainfallGridToPixelBlobBuilder {
        ndkTop(instance, gridData)
        return this
    }

    companion object {

        /**
         * Each call returns a new builder with its own native instance.
         */
        fun builder(): NTNvRainfallGridToPixelBlobBuilder {
            return NTNvRainfallGridToPixelBlobBuilder()
        }

    }

}
