package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree

import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeStatus
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeTermData
import com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse.NTRoadsideTreeTypeData
import java.util.Date

/**
 * The seasonal periods of one tree type.
 */
class NTRoadsideTreeSeasonData(private val typeData: NTRoadsideTreeTypeData) {

    /** The state of the trees on date: blooming, coloring or withering in those periods, else normal. */
    fun judgeTreeStatus(date: Date): NTRoadsideTreeStatus {
        return when {
            inTerms(typeData.bloomingTerms, date) -> NTRoadsideTreeStatus.BLOOMING
            inTerms(typeData.coloringTerms, date) -> NTRoadsideTreeStatus.COLORING
            inTerms(typeData.witheringTerms, date) -> NTRoadsideTreeStatus.WITHERING
            else -> NTRoadsideTreeStatus.NORMAL
        }
    }

    private fun inTerms(terms: List<NTRoadsideTreeTermData>?, date: Date): Boolean {
        return terms?.any { it.contains(date) } ?: false
    }
}
