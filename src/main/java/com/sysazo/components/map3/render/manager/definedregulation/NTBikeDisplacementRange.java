/*
 * Holds a minimum and a maximum displacement mapped from the GeoJSON properties "displacement_min"
 * and "displacement_max". Both are boxed Integers with no setters, so either may be null.
 */
package com.sysazo.components.map3.render.manager.definedregulation;

import annotation.types.GeoJsonProperty;

public class NTBikeDisplacementRange {
    @GeoJsonProperty("displacement_max")
    private Integer mDisplacementMax;
    @GeoJsonProperty("displacement_min")
    private Integer mDisplacementMin;

    public Integer getDisplacementMax() {
        return this.mDisplacementMax;
    }

    public Integer getDisplacementMin() {
        return this.mDisplacementMin;
    }
}
