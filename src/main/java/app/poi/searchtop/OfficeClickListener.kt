package app.poi.searchtop

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.calretia.CalreTiaElmeLixItem
import app.util4.AppUtils.parseUriOrNull
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopItem
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel

/**
 * Kind 0 expects a PoiSearchTopItem and reports MY_OFFICE. Any other kind expects a
 * CalreTiaElmeLixItem and passes on its frame URL. A mismatched target fails its cast.
 */
internal class OfficeClickListener(val target:BindingItem<*>,val kind:Int) :View.OnClickListener{
    override fun onClick(p0: View?) {
        when(kind){
            0 ->{
                val poiItem = (target as PoiSearchTopItem)
                poiItem.onItemClick(PoiSearchTopViewModel.ItemType.MY_OFFICE) }
            else ->{
                val item = (target as CalreTiaElmeLixItem)
                item.onClick(parseUriOrNull(item.elmeLix.clickUrl))
            }
        }

    }
}
