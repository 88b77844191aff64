package com.sysazo.components.map3.options.access.loader.common.value.roadsidetree.parse

import traffic.regulation.RoadsideTree3DModelType

/** The 3D model of a tree of treeType in status. */
fun getRoadsideTree3DModelType(treeType: NTRoadsideTreeType, status: NTRoadsideTreeStatus): RoadsideTree3DModelType =
    RoadsideTree3DModelType.valueOf(treeType.name + "_" + status.name)
