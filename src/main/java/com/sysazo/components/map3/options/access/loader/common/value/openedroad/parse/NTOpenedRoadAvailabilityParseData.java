/*
 * Holds four lists of mesh names, one for each scale key from scale0 to scale3, each exposed
 * through a getter. No constructor or setter here assigns the fields, so they hold only what the
 * GeoJsonProperty-driven parser writes into them.
 */
package com.sysazo.components.map3.options.access.loader.common.value.openedroad.parse;

import annotation.types.GeoJsonProperty;

import java.io.Serializable;
import java.util.List;

public class NTOpenedRoadAvailabilityParseData implements Serializable {

    @GeoJsonProperty("scale0")
    private List<String> mScale0MeshNames;

    @GeoJsonProperty("scale1")
    private List<String> mScale1MeshNames;

    @GeoJsonProperty("scale2")
    private List<String> mScale2MeshNames;

    @GeoJsonProperty("scale3")
    private List<String> mScale3MeshNames;

    public List<String> getScale0MeshNames() {
        return mScale0MeshNames;
    }

    public List<String> getScale1MeshNames() {
        return mScale1MeshNames;
    }

    public List<String> getScale2MeshNames() {
        return mScale2MeshNames;
    }

    public List<String> getScale3MeshNames() {
        return mScale3MeshNames;
    }
}
