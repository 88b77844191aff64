package app.ui.routemodel

import app.mystation.list.MyStationListMode
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation

/**
 * マイ駅リストの UI モデル。
 */
data class MyStationListUiModel(
    val myStationList: List<MyStation>,
    val mode: MyStationListMode
)
