package com.lanretix.naviwalkplus.menu.history

/**
 * The history edit list as shown: its rows in order. Empty is the state with no rows.
 */
data class HistoryEditUiState(val items: List<HistoryItem>) {
    companion object {
        val Empty = HistoryEditUiState(emptyList())
    }
}
