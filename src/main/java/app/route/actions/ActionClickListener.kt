/*
 * Routes a view click to one callback on its owning list item, where the id picks both the item
 * type to cast to and the method to call.
 */
package app.route.actions

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.calretia.CalreTiaPoiItem
import app.poi.image.PoiImageThumbnailItem
import app.route.detail2.RouteDetailHeaderItem

// Forwards the click to the callback of the owning item, chosen by id
class ActionClickListener(private val owner: BindingItem<*>, private val id:Int):View.OnClickListener {

    override fun onClick(view: View) {
        // Id 0 is the one TextItem.bind passes; any id other than 0, 1 or 2 falls to the bookmark
        // branch, and an owner whose type does not match its id makes the cast throw
        // ClassCastException.
        when(id) {
            0->(owner as TextItem).onClick()
            1->(owner as PoiImageThumbnailItem).onClick()
            2->(owner as CalreTiaPoiItem).onDragStarted()
            else->(owner as RouteDetailHeaderItem).onBookmarkClick()
        }
    }
}
