/*
 * Passes the chosen MyPoi to the history use case taken from the provider's instance(), in a
 * single suspend call made on invoke.
 */
package app.poi.searchtop

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel

/**
 * 選択したマイポイントを履歴に登録する
 *
 * @property viewModel 行き先検索
 * @property poi MyPoi
 */
class SelectMyPoiCoroutine ( private val  viewModel: PoiSearchTopViewModel,  private val  poi: MyPoi
) {
    /**
     * 実行
     */
    suspend operator fun invoke() {
        // Nothing is returned, and any exception from the use case propagates to the calling
        // coroutine.
        viewModel.historyUseCaseProvider.instance().insertMyPoiHistoryAndDeleteOld(
            poi)
    }
}
