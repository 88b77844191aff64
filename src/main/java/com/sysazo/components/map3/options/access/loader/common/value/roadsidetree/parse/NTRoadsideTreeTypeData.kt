/*
 * Holds one tree type's record as Gson maps it from JSON: a nullable type code plus nullable lists
 * of term records for blooming, coloring and withering.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import com.google.gson.annotations.SerializedName

data class NTRoadsideTreeTypeData(
        @SerializedName("tree_type")
        val treeType: Int?,
        @SerializedName("blooming")
        val bloomingTerms: List<NTRoadsideTreeTermData>?,
        @SerializedName("coloring")
        val coloringTerms: List<NTRoadsideTreeTermData>?,
        @SerializedName("withering")
        val witheringTerms: List<NTRoadsideTreeTermData>?
)
