/*
 * Turns a click on the home row into a MY_HOME item click on the bound item.
 */
package app.poi.searchtop

import android.view.View
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopItem
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel

internal class HomeClickListener(val viewModel: PoiSearchTopItem) : View.OnClickListener{
    override fun onClick(p0: View?) {
        // The clicked view is never read, so every click reports MY_HOME.
        viewModel.onItemClick(PoiSearchTopViewModel.ItemType.MY_HOME)
    }
}
