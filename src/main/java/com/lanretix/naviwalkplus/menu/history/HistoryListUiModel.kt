package com.lanretix.naviwalkplus.menu.history

/**
 * A route history list as shown: Empty when there is no history, otherwise the rows in order.
 * Items is never built with an empty list.
 */
sealed interface HistoryListUiModel {
    object Empty : HistoryListUiModel

    data class Items(val items: List<HistoryItem.Route>) : HistoryListUiModel
}
