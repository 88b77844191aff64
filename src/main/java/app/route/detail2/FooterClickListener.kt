package app.route.detail2

import android.view.View

/**
 * Every click, whatever view sent it, goes to the owner's onTransitClick.
 */
class FooterClickListener(val owner: RouteDetailHeaderItem): View.OnClickListener {
    override fun onClick(view: View?) {
        owner.onTransitClick
    }
}
