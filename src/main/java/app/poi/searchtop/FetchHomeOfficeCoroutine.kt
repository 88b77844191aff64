/*
 * Asks the home-office use case to fetch the saved place of the given type, passing along the view
 * model's homeOfficeDispatcher.
 */
package app.poi.searchtop

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeType
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel

/**
 * 自宅・勤務先を取得する
 *
 * @property viewModel 行き先検索
 * @property homeOfficeType HomeOfficeType
 */
class FetchHomeOfficeCoroutine ( private val  viewModel: PoiSearchTopViewModel,  private val  homeOfficeType: HomeOfficeType
) {
    /**
     * 実行
     */
    suspend operator fun invoke() {
        // The use case is taken from the provider's secondary() on each invoke, and this class
        // keeps no reference to it.
        viewModel.homeOfficeUseCaseProvider.secondary().fetchMyPlace(
            homeOfficeType,
            viewModel.homeOfficeDispatcher
        )
    }
}
