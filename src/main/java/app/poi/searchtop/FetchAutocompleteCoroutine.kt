/*
 * Runs one autocomplete fetch for the query through the view model's use case. The refresh flag
 * picks which fetch is used.
 */
package app.poi.searchtop

import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel

/**
 * 自動補完データ取得
 *
 * @property forceRefresh 更新する
 * @property viewModel 行き先検索
 * @property query 検索文字
 */
class FetchAutocompleteCoroutine ( private val  forceRefresh:Boolean,  private val  viewModel: PoiSearchTopViewModel,
  private val query:String
) {
    /**
     * 実行
     */
    suspend operator fun invoke() {
        val autoCompleteUseCase = viewModel.autoCompleteUseCaseProvider.secondary()
        // A forced refresh goes through fetchNode with true, and otherwise fetchFreeWord is used.
        // The query is passed unchanged in both cases, empty ones included.
        if (forceRefresh) {
            autoCompleteUseCase.fetchNode(query, true)
        } else {
            autoCompleteUseCase.fetchFreeWord(query)
        }
    }
}
