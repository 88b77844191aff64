/*
 * Sealed set of what a history list can show: route, POI or diagram items, each as its own typed
 * list, or Empty.
 */
package com.lanretix.naviwalkplus.menu.history

sealed interface HistoryListContent {

    data class Route(
        val itemList: List<HistoryItem.Route>
    ) : HistoryListContent

    data class Poi(
        val itemList: List<HistoryItem.Presentable.Poi>
    ) : HistoryListContent

    data class Diagram(
        val itemList: List<HistoryItem.Presentable.Diagram>
    ) : HistoryListContent

    object Empty : HistoryListContent

    companion object

}
