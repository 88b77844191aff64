/*
 * Carries the config values read from JSON, with each field bound to a JSON key by its
 * GeoJsonProperty annotation and exposed only through getters.
 */
package com.sysazo.components.map3.options.access.loader.common.value.config.parse;

import annotation.types.GeoJsonProperty;

public class NTMapMarsConfigParseData {

    /**
     * Every field starts as an empty string, so a default instance, or a key the parser leaves
     * unset, yields "" rather than null.
     */
    @GeoJsonProperty("edition")
    private String mEdition = "";
    @GeoJsonProperty("vformat")
    private String mVformatVersion = "";
    @GeoJsonProperty("indoor-vformat")
    private String mIndoorVformatVersion = "";
    @GeoJsonProperty("provider")
    private String mProvider = "";
    @GeoJsonProperty("identifier")
    private String mIdentifier = "";

    public String getEdition() {
        return mEdition;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getIndoorVformatVersion() {
        return mIndoorVformatVersion;
    }

    public String getProvider() {
        return mProvider;
    }

    public String getVformatVersion() {
        return mVformatVersion;
    }
}
