/*
 * Sends a tap analytics event for the search box on the POI search top screen each time the box
 * gains focus, and sends nothing when it loses focus.
 */
package app.poi.searchtop

import android.view.View
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment

/**
 * 検索ボックスのフォーカス処理
 */
internal class SearchBoxFocusListener(
    private val mSelf: PoiSearchTopFragment
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // The view argument is never read, so the same event goes out for whichever view this is
        // attached to.
        if (hasFocus) {
            // ℹ️ 検索ボックスがフォーカスされた場合：タップイベントを送信
            mSelf.viewModel.dispatch(AnalyticsEvent.Tap(screen = AnalyticsScreen.POI_SEARCH_TOP, label = AnalyticsAction.SEARCH_BOX, params = emptyMap()))
        }
    }
}
