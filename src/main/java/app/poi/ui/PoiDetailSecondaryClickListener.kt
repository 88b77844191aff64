/*
 * Forwards every click on its view to the header item's onTertiaryClick callback.
 */
package app.poi.ui

import android.view.View

class PoiDetailSecondaryClickListener(
    private val callbacks: DetailHeaderItem,
) : View.OnClickListener {

    override fun onClick(v: View) {
        callbacks.onTertiaryClick.invoke()
    }
}
