/*
 * Builds one native line geometry from several point lists, adding each list to the builder as its
 * own run of locations in list order, and frees the geometry on destroy.
 */
package app.map.gl

import com.sysazo.components.map3.render.ndk.mapengine.NativeLineGeometry
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineGeometryBuilder

class LineGeometry(pointsList: List<List<Double>>) : Destroyable {

    private val nativeGeometry: NativeLineGeometry

    init {
        val builder = NativeLineGeometryBuilder.builder()

        for (subPoints in pointsList) {
            builder.addLocations(subPoints)
        }

        nativeGeometry = builder.build()
    }

    fun getNative(): NativeLineGeometry = nativeGeometry

    override fun destroy() {
        nativeGeometry.destroy()
    }
}
