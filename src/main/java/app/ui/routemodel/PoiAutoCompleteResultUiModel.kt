package app.ui.routemodel

/**
 * サジェスト検索結果UiModel
 */
data class PoiAutoCompleteResultUiModel(
    // 検索結果状態
    val autoCompleteResult: AutoCompleteResult,
    // 検索Text
    val searchInputText: String,
)
