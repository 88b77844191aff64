/*
 * Holds the GeoJSON "coordinates" array of a multi-line-string geometry, filled by Gson through
 * the serialized name, and exposes it in two shapes. One shape gives each line as a flat list of
 * doubles. The other gives each line as NTGeoLocation objects built by
 * NTAbstractGeoJsonRoot.createGeoLocation. Both shapes drop lines that end up empty.
 */
package com.sysazo.components.map3.render.manager.common.type

import com.google.gson.annotations.SerializedName
import com.sysazo.components.common.location.NTGeoLocation

/**
 * geometry depends to 'multilinestring'
 */
class NTMultiLineStringGeometry : NTAbstractGeoJsonGeometry() {

    @SerializedName("coordinates")
    private var mCoordinatesList: MutableList<MutableList<List<Double>>>? = null
    /**
     * Computed once on first access, so any later change to mCoordinatesList is not reflected
     * here.
     */
    val rawLocationList: List<List<Double>> by lazy { rawLocationsList }

    private val rawLocationsList: MutableList<List<Double>>
        get() {
            val coordinatesList = mCoordinatesList
            if (coordinatesList == null || coordinatesList.isEmpty()) {
                return mutableListOf()
            }
            val result = mutableListOf<List<Double>>()
            coordinatesList.forEach { rawLocations ->
                val latLngNoList = mutableListOf<Double>()
                // Joins every position's components into one list, e.g.
                // [[139.7,35.6],[139.8,35.7]] becomes [139.7,35.6,139.8,35.7].
                rawLocations.forEach { location ->
                    if (location.isEmpty()) return@forEach
                    location.forEach {
                        latLngNoList.add(it)
                    }
                }
                // Lines without any component are omitted, so result indexes can differ from the
                // indexes in the source array.
                if (latLngNoList.isNotEmpty()) {
                    result.add(latLngNoList)
                }
            }
            return result
        }

    /**
     * 各線を示すLocationのリスト
     */
    val locationsList: List<List<NTGeoLocation>>
        get() {
            // Rebuilt on every read, unlike rawLocationList.
            val result = mutableListOf<List<NTGeoLocation>>()
            val coordinatesList = mCoordinatesList
            if (coordinatesList == null || coordinatesList.isEmpty()) {
                return result
            }
            coordinatesList.forEach { rawLocations ->
                val locations = mutableListOf<NTGeoLocation>()
                rawLocations.forEach { location ->
                    val geoLocation = NTAbstractGeoJsonRoot.createGeoLocation(location)
                    // Positions for which createGeoLocation gives null are left out of the line.
                    if (geoLocation != null) {
                        locations.add(geoLocation)
                    }
                }
                if (locations.isNotEmpty()) {
                    result.add(locations)
                }
            }
            return result
        }
}
