package app.poi.searchtop

import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragmentDirections

internal class SearchTopSetupAction(private val  fragment: PoiSearchTopFragment) : () -> Unit{

    override fun invoke() {
        fragment.apply {
            // Opens the full search history list for the same search type.
            navigateNormal(this) { PoiSearchTopFragmentDirections.ToPoiSearchHistoryListDirections(navArgs.poiSearchTypeParameter) }
        }
    }
}
