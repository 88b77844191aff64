/*
 * Chosen for geometry types whose geometry is not read, so only id, type and properties are kept.
 */
package com.sysazo.components.map3.render.manager.common.type;

public class NTGeoJsonNoneFeature extends NTGeoJsonFeature {

    public NTGeoJsonNoneFeature() {
        super();
    }

}
