/*
 * Forwards a click to the item's remove callback with the position captured when the listener was
 * built.
 */
package app.calretia

import android.view.View

class RemoveButtonClickListener(
    private val item: CalreTiaPoiItem,
    private val position: Int,
): View.OnClickListener {
    override fun onClick(v: View) {
        item.onClickRemoveButtonAction(position)
    }
}
