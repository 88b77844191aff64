/*
 * Draws one rainfall mesh as a filled rectangle: the bounds' corners become native rectangle
 * geometry, which a native polygon renderable draws with the gradation material until destroy
 * releases both.
 */
package graphics

import app.map.gl.GradationMaterial
import app.map.gl.GraphicContext
import app.map.gl.Renderable
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.render.ndk.mapengine.NativeGL3RectPolygonGeometryBuilder
import com.sysazo.components.map3.render.ndk.mapengine.NativeIRenderable
import com.sysazo.components.map3.render.ndk.mapengine.NativePolygonRenderable
import geo.GeoBounds

/**
 * One rainfall mesh: a rectangle over the mesh's bounds drawn with its gradation material.
 */
class RainfallRenderable(bounds: GeoBounds, val material: GradationMaterial) : Renderable {

    private val geometry = NTGeoLocation().let { northWest ->
        val southEast = NTGeoLocation()
        bounds.fillCorner(GeoBounds.Corner.CORNER_NORTH_WEST, northWest)
        bounds.fillCorner(GeoBounds.Corner.CORNER_SOUTH_EAST, southEast)
        // The builder receives the south-west and north-east corners, rebuilt from the south-east
        // latitude with the north-west longitude and the other way round.
        NativeGL3RectPolygonGeometryBuilder.builder(
            NTGeoLocation(southEast.latitude, northWest.longitude),
            NTGeoLocation(northWest.latitude, southEast.longitude)
        ).build()
    }

    override val native: NativeIRenderable = NativePolygonRenderable(geometry, material.getNative(), 0L)

    /**
     * Disposes the renderable from the native context before destroying it, then destroys the
     * geometry it drew.
     */
    override fun destroy(graphicContext: GraphicContext) {
        native.dispose(graphicContext.getNativeContext())
        native.destroy()
        geometry.destroy()
    }

    /** A filled rectangle has no stroke. */
    override fun setSolid(solid: Boolean) {
    }

    override fun setAntiAliased(antiAliased: Boolean) {
    }
}
