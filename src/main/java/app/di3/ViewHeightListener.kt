/*
 * Waits for a layout in which view has a nonzero height, then unregisters itself and passes the
 * laid-out height plus both offsets to the map zoom setting.
 */
package app.di3

import android.view.View
import com.lanretix.naviwalkplus.MainActivity
import com.lanretix.naviwalkplus.MainActivityViewModel

class ViewHeightListener(
    val view: View,
    val topOffset: Float,
    val bottomOffset: Float,
    val activity: MainActivity
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        if (view.height == 0) return

        v.removeOnLayoutChangeListener(this)

        // For example, a top offset of 24, a height of 400 and a bottom offset of 56 give 480.
        val totalHeight = topOffset + v.height + bottomOffset

        val mainViewModel: MainActivityViewModel = activity.mainViewModel
        mainViewModel.setMapZoomLevel(totalHeight)
    }
}
