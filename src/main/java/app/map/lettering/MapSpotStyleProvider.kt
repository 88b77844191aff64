/*
 * Builds a map-spot lettering style mapper from a provider's optional default entry and tagged
 * entries, with every style built at the size passed in.
 */
package app.map.lettering

import app.map.style.MapSpotLetteringInfo
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringSimpleStyleMapper

interface MapSpotStyleProvider {
    val defaultMapping: MapSpotLetteringInfo?

    val mappings: List<MapSpotLetteringInfo>?

    fun applyStyle(mapper: NTMapSpotLetteringSimpleStyleMapper, size: Float) {
        // A null list adds no mappings, and entries go to putMapping in list order.
        mappings?.forEach { info ->
            mapper.putMapping(info.categoryTag, info.buildStyleInfo(size))
        }
    }

    fun createMapper(size: Float): NTMapSpotLetteringSimpleStyleMapper =
        NTMapSpotLetteringSimpleStyleMapper().apply {
            // The default is set before the tagged mappings are added; a null default passes null
            // to setDefaultMapping.
            setDefaultMapping(this@MapSpotStyleProvider.defaultMapping?.buildStyleInfo(size))
            applyStyle(this, size)
        }
}
