package com.lanretix.naviwalkplus.mypage.setting.norvorio

import app.style.TextValue
import app.ui.routemodel.TransportIconUiModel

/**
 * 路線カウントダウン画面の各リストアイテム（各カウントダウン先）UIモデル
 *
 * @property icon アイコン
 * @property nodeName 駅名
 * @property railAndDirectionText 路線＋方面文言
 * @property shouldShowDeleteIcon 削除用アイコンを表示するか否か（trueの場合、削除用のアイコンを表示する）
 * @property isSelectable  選択可能なアイテムか否か
 */
data class NorvoRioListItemUiModel(
    val icon: TransportIconUiModel,
    val nodeName: String,
    val railAndDirectionText: TextValue,
    val shouldShowDeleteIcon: Boolean,
    val isSelectable: Boolean,
) {
    /**
     * The companion object is kept empty so that extension functions can be declared on
     * NorvoRioListItemUiModel.Companion.
     */
    companion object
}
