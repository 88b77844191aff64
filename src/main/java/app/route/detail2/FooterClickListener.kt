package app.route.detail2

import android.view.View

/**
 * Every click, whatever view sent it, goes to the owner's onSaveImageClick.
 */
class FooterClickListener(val owner: RouteDetailHeaderItem): View.OnClickListener {
    override fun onClick(view: View?) {
        owner.onSaveImageClick()
    }
}
