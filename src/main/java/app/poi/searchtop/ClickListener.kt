/*
 * Routes a view click to one of three item types chosen by the kind code, so one listener class
 * serves a search top row, a train fare row and a walking route row.
 */
package app.poi.searchtop

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.route.detail2.RouteDetailMoveWalkItem
import app.ui.fragment.TrainFareItem
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopItem
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel

internal class ClickListener(val target: BindingItem<*>, val kind:Int) : View.OnClickListener{
    override fun onClick(p0: View?) {
        // Only kinds 0 and 1 are named, so any other value goes to the walking item. A target of
        // the wrong type fails its cast with ClassCastException.
        when(kind){
            0 -> {(this.target as PoiSearchTopItem).onItemClick(PoiSearchTopViewModel.ItemType.CURRENT_LOCATION)}
            1 ->{(this.target as TrainFareItem).onSelected()}
            else ->{
                (target as RouteDetailMoveWalkItem).onNextActionClick()
            }
        }
    }
}
