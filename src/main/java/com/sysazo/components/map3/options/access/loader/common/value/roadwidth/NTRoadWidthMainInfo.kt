/*
 * Decodes a Geobuf protobuf byte array of road width features into two lists: one point per
 * feature at its center position, and one line per feature that has line geometry. The point and
 * the line of a feature share one property record built from that feature's properties. Every
 * location goes through the same datum rule: it is kept as read for the Tokyo datum and otherwise
 * passed through the WGS conversion helper. Empty input and any caught parse failure give empty
 * lists rather than an error.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadwidth

import com.google.protobuf.InvalidProtocolBufferException
import com.sysazo.components.common.location.NTDatum
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTGeoBufRoot
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse.NTRoadWidthMultiLineFeature
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse.NTRoadWidthMultiPointFeature
import com.sysazo.components.map3.options.access.loader.common.value.roadwidth.parse.NTRoadWidthProperty

/**
 * 道路幅員のメインデータ.
 *
 * @param lineFeatureList 線形状のフィーチャーリスト
 * @param pointFeatureList ポイント形状のフィーチャーリスト
 */
class NTRoadWidthMainInfo private constructor(
        val lineFeatureList: List<NTRoadWidthMultiLineFeature>,
        val pointFeatureList: List<NTRoadWidthMultiPointFeature>) {

    companion object {
        private const val KEY_LANE_WIDTH_CM = "lane_width_cm"
        private const val KEY_ROAD_TYPE = "road_type"
        private const val KEY_CENTER_POS_LAT = "center_pos_lat"
        private const val KEY_CENTER_POS_LON = "center_pos_lon"
        private const val KEY_IS_ONEWAY = "is_oneway"
        private const val KEY_LINK_ID = "link_id"

        fun createDefaultValue(): NTRoadWidthMainInfo {
            return NTRoadWidthMainInfo(emptyList(), emptyList())
        }

        /**
         * Builds both lists in one pass over the features; if an exception is caught midway, the
         * partly filled lists are dropped and the empty result is returned.
         */
        fun createFromProtoBufData(protoBufData: ByteArray, baseDatum: NTDatum): NTRoadWidthMainInfo {
            if (protoBufData.isEmpty()) {
                return createDefaultValue()
            }
            val lineFeatureList = mutableListOf<NTRoadWidthMultiLineFeature>()
            val pointFeatureList = mutableListOf<NTRoadWidthMultiPointFeature>()

            try {
                val data = Geobuf.Data.parseFrom(protoBufData)
                if (data == null) {
                    return createDefaultValue()
                }
                // A null root also yields the empty result.
                val root = NTGeoBufRoot.parse(data, false) ?: return createDefaultValue()

                for (feature in root.features) {
                    val property = feature.getPropertyAsDouble(KEY_CENTER_POS_LAT)
                    // The latitude-key value is stored in property and the longitude-key value in
                    // lat, and they reach NTGeoLocation in that order.
                    val lat = feature.getPropertyAsDouble(KEY_CENTER_POS_LON)

                    val location = getBaseDatumLocation(NTGeoLocation(property, lat), baseDatum)
                    // Lane width and road type come as longs and are narrowed to Int; the stored
                    // latitude and longitude are the datum-adjusted center, not the raw property
                    // values.
                    val properyData = NTRoadWidthProperty(
                            feature.getPropertyAsLong(KEY_LANE_WIDTH_CM).toInt(),
                            feature.getPropertyAsLong(KEY_ROAD_TYPE).toInt(),
                            location.latitude,
                            location.longitude,
                            feature.getPropertyAsBool(KEY_IS_ONEWAY),
                            feature.getPropertyAsString(KEY_LINK_ID)
                    )
                    // The point is added before the geometry check, so a feature without line
                    // geometry still gives a point.
                    pointFeatureList.add(NTRoadWidthMultiPointFeature(location, properyData))

                    val line = feature.geometry.asLineGeometry() ?: continue
                    val linePoints = mutableListOf<NTGeoLocation>()
                    for (linePoint in line.locationList) {
                        // Each vertex gets the same datum rule as the center.
                        linePoints.add(getBaseDatumLocation(linePoint, baseDatum))
                    }
                    lineFeatureList.add(NTRoadWidthMultiLineFeature(linePoints, properyData))
                }

            } catch (e: InvalidProtocolBufferException) {
                // 正常にデータの変換に失敗
                return createDefaultValue()
            } catch (e: IndexOutOfBoundsException) {
                // Index errors during parsing are handled like malformed data.
                return createDefaultValue()
            }

            return NTRoadWidthMainInfo(lineFeatureList, pointFeatureList)
        }

        /**
         * Only NTDatum.TOKYO returns the location unchanged; every other datum is routed through
         * changedLocationWGS.
         */
        private fun getBaseDatumLocation(location: NTGeoLocation, datum: NTDatum): NTGeoLocation {
            return if (datum == NTDatum.TOKYO) {
                location
            } else {
                NTLocationUtil.changedLocationWGS(location)
            }
        }
    }
}
