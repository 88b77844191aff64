/*
 * When invoked, applies the chosen category to the fragment's view model and then dispatches a
 * category-select tap event tagged with the screen given at construction.
 */
package app.poi.searchtop

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment

/**
 * カテゴリ選択時の処理：選択の反映と分析イベントの送信
 */
internal class SelectCategoryAction(
    private val mSelf: PoiSearchTopFragment,
    private val category: CategoryItem,
    private val mScreen: AnalyticsScreen
) : Function0<Unit> {
    override fun invoke() {
        mSelf.viewModel.selectCategory(category)
        // The event is sent after the selection is applied and carries no parameters.
        mSelf.viewModel.dispatch(AnalyticsEvent.Tap(
            screen = mScreen,
            label = AnalyticsAction.SELECT_CATEGORY,
            params = emptyMap()
        ))
    }
}
