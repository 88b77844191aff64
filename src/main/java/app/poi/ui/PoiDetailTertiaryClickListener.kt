package app.poi.ui

import android.view.View

/**
 * Runs the header item's onPrimaryClick callback on every click of the view.
 */
class PoiDetailTertiaryClickListener(
    private val item: DetailHeaderItem,
) : View.OnClickListener {

    override fun onClick(v: View) {
        item.onPrimaryClick.invoke()
    }
}
