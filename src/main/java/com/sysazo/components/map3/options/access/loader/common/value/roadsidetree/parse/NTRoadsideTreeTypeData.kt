package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import T3.b_2

/**
 * All fields are nullable, so callers must handle a missing tree type or term list.
 */
data class NTRoadsideTreeTypeData(
        @b_2("tree_type")
        val treeType: Int?,
        @b_2("blooming")
        val bloomingTerms: List<NTRoadsideTreeTermData>?,
        @b_2("coloring")
        val coloringTerms: List<NTRoadsideTreeTermData>?,
        @b_2("withering")
        val witheringTerms: List<NTRoadsideTreeTermData>?
)
