/*
 * Handles clicks on the My Page toolbar menu by navigating from the fragment it holds. The type
 * bounds require that fragment to be both a Fragment and a navigator over
 * TopNavDirections.Companion, so it can navigate from itself.
 */
package app.mypage.actions

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import analytics.bridge.NavigationType
import app.navigation.sharedflow.ActionNavigator
import com.lanretix.naviwalkplus.mypage.R
import com.lanretix.naviwalkplus.mypage.top.TopNavDirections

/**
 * Menu of the My Page toolbar (MyPageTopFragment): the edit item opens the My Page settings
 * screen.
 */
class MyPageTopMenuHandler<F>(
    private val fragment: F,
) : Toolbar.OnMenuItemClickListener where F : Fragment, F : ActionNavigator<TopNavDirections.Companion> {

    override fun onMenuItemClick(item: MenuItem): Boolean =
        when (item.itemId) {
            // The edit item consumes the click and returns true, while any other item returns
            // false to report it unhandled.
            R.id.action_edit -> {
                fragment.navigate(fragment, NavigationType.NORMAL) { TopNavDirections.ToMyPageSetting }
                true
            }
            else -> false
        }
}
