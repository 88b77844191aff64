package app.ui.routemodel

/**
 * 前方一致駅名検索の結果 UI モデル（テキスト付き）。
 */
data class NodeAutoCompleteResultUiModel(
    val autoCompleteResult: NodeAutoCompleteResult,
    val searchInputText: String
)
