package app.ui.routemodel

import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

/**
 * 前方一致駅名検索の結果 UI モデル。
 */
sealed class NodeAutoCompleteResult {

    /**
     * 前方一致駅名検索失敗時のエラーメッセージ
     *
     * @property errorMessage 前方一致駅名検索エラーメッセージ
     */
    data class Error(
        val errorMessage: TextValue
    ) : NodeAutoCompleteResult()

    /**
     * 成功（駅リスト取得成功）
     *
     * @property nodeList ノードリスト
     */
    data class Success(
        val nodeList: List<Poi.CategorizedPoi>
    ) : NodeAutoCompleteResult()

    /**
     * Empty, but it still lets extension functions be declared on the companion of this sealed
     * class.
     */
    companion object
}
