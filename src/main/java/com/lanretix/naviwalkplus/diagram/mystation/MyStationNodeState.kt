/*
 * Tracks loading a categorized POI list: not started, in progress, failed, or succeeded with its
 * list.
 */
package com.lanretix.naviwalkplus.diagram.mystation

import com.lanretix.naviwalkplus.domainmodel.poi.Poi

sealed interface MyStationNodeState {
    object Idle: MyStationNodeState
    object Loading : MyStationNodeState
    object Failure : MyStationNodeState
    data class Success(
        val nodeList: List<Poi.CategorizedPoi>,
    ): MyStationNodeState
}
