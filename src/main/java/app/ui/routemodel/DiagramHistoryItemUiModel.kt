/*
 * Display data for one diagram history row: transport icon, node name and line-direction text.
 */
package app.ui.routemodel

import app.style.TextValue

/**
 * ダイヤグラム履歴の UI モデル。
 */
data class DiagramHistoryItemUiModel(
    val icon: TransportIconUiModel,
    val nodeName: String,
    val lineDirectionName: TextValue
) {
    companion object
}
