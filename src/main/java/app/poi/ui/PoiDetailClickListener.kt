/*
 * Routes a view click to a callback on its owner item by casting the owner to the class that
 * clickType expects. A mismatched owner and clickType combination throws ClassCastException when
 * the view is clicked.
 */
package app.poi.ui

import android.view.View
import app.route.detail2.NavigationButtonItem
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopItem
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel

// Click listener shared by several items; clickType selects which owner's callback runs
class PoiDetailClickListener(
    private val owner: BindingItem<*>,
    private val clickType: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Type 0 runs the confirm image's onImageClick, type 1 reports MY_POI to the search-top
        // item, and any other value runs the navigation button's onFirstClick.
        when (clickType) {
            0 -> (owner as PoiDetailConfirmImageItem).onImageClick.invoke()
            1 -> (owner as PoiSearchTopItem).onItemClick.invoke(PoiSearchTopViewModel.ItemType.MY_POI)
            else -> (owner as NavigationButtonItem).onFirstClick.invoke()
        }
    }
}
