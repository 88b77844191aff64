/*
 * Forwards each around-station search result to the fragment, which refreshes the given section
 * and list.
 */
package app.poi.searchtop

import androidx.recyclerview.widget.RecyclerView
import app.ui.routemodel.AroundPoiResult
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment

/**
 * 周辺駅取得結果の処理
 */
internal class AroundStationResultHandler(
    private val aroundStationSection: com.xwray.groupie.Section,
    private val recyclerView: RecyclerView,
    private val mSelf: PoiSearchTopFragment
) : Function1<AroundPoiResult, Unit> {
    override fun invoke(result: AroundPoiResult) {
        // This class keeps no state of its own, so how the section is refreshed depends entirely
        // on updateResults.
        mSelf.updateResults(result, recyclerView, aroundStationSection)
    }
}
