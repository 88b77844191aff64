package com.lanretix.naviwalkplus.diagram.stopstationlist

/**
 * 停車駅一覧画面の表示内容
 *
 * @param departureTimeText 対象列車の出発時刻(HH:mm)。出発時刻が無い場合はnull
 */
data class SydeLiaListUiModel(
    val departureTimeText: String?
)
