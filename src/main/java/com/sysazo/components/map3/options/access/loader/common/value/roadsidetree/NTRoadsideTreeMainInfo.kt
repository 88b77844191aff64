package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree

import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeType

/**
 * 街路樹のメインデータ(1メッシュ分): the lines of tree rows and the points of single trees.
 *
 * @param lineDataList 並木の線
 * @param pointDataList 樹木の点
 */
class NTRoadsideTreeMainInfo(
        val lineDataList: List<LineData>,
        val pointDataList: List<PointData>
) {

    /** A row of trees along the locations. */
    class LineData(val locations: List<NTGeoLocation>)

    /**
     * A tree at location: score is its size class (1 to 3), treeType null when unknown.
     */
    class PointData(val location: NTGeoLocation, val score: Int, val treeType: NTRoadsideTreeType?)
}
