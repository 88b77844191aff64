package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

/**
 * 街路樹の樹種. code is the tree_type number of the data.
 */
enum class NTRoadsideTreeType(val code: Int) {
    CHERRY(1),
    GINKGO(2),
    MAPLE(3),
    OTHER(99);

    companion object {
        /** The type of a tree_type number, null for an unknown number. */
        @JvmStatic
        fun fromCode(code: Int?): NTRoadsideTreeType? = values().firstOrNull { it.code == code }
    }
}
