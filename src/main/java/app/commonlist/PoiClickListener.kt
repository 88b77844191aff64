/*
 * Forwards a row click to the owning AutoCompletePoiItem's onClick, passing that item's Poi.
 */
package app.commonlist

import android.view.View

class PoiClickListener(
    val owner: AutoCompletePoiItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        owner.onClick(owner.poi)
    }
}
