package app.poi.searchtop

import app.navigation.sharedflow.ActionNavigator
import app.ui.callbacks2.FragmentCallback
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment

internal class SearchTopSetupAction(private val  fragment: PoiSearchTopFragment) : () -> Unit{

    override fun invoke() {
        fragment.apply {
            // The fragment is passed as both the first and the second argument.
            ActionNavigator.observe(this, this, FragmentCallback(this, 10))
        }
    }
}
