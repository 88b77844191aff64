/*
 * One my-station row: icon, names, delete-icon visibility and a selectable flag.
 */
package app.ui.routemodel

/**
 * マイ駅リスト項目の UI モデル。
 */
data class MyStationListItemUiModel(
    val icon: TransportIconUiModel,
    val nodeName: String,
    val railName: String,
    val shouldShowDeleteIcon: Boolean,
    val isSelectable: Boolean
) {
    companion object
}
