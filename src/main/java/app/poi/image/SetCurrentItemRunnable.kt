/*
 * When run, moves the detail ViewPager2 without animation to the selected position held in the
 * fragment's arguments.
 */
package app.poi.image

import androidx.viewpager2.widget.ViewPager2
import com.lanretix.naviwalkplus.poi.result.image.PoiImageDetailFragment

class SetCurrentItemRunnable(
    public val viewPager: ViewPager2,
    public val fragment: PoiImageDetailFragment
) : Runnable {
    override fun run() {
        viewPager.setCurrentItem(fragment.navArgs.input.selectPosition, false);
    }

}
