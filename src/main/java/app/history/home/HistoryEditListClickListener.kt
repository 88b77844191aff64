/*
 * Forwards each view click to the item's optional onClick callback; nothing runs when it is null.
 */
package app.history.home

import android.view.View
import com.lanretix.naviwalkplus.menu.history.HistoryEditItem

class HistoryEditListClickListener(private val fragment: HistoryEditItem) :
    View.OnClickListener {
    override fun onClick(view: View) {
        fragment.onClick?.invoke()
    }
}
