/*
 * Forwards every click on its view to the header item's onSecondaryClick callback.
 */
package app.poi.ui

import android.view.View

class PoiDetailPrimaryClickListener(
    private val callbacks: DetailHeaderItem,
) : View.OnClickListener {

    override fun onClick(v: View) {
        callbacks.onSecondaryClick.invoke()
    }
}
