package app.ui.callbacks

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType

/**
 * Run once before the next draw of [view]: shows the page of [dayType] (DayPagerAdapter has one
 * page per day type, in declaration order).
 */
class DayTypePreDrawRunnable(
    private val view: View,
    private val viewPager: ViewPager2,
    private val dayType: DiagramDayType,
) : Runnable {
    override fun run() {
        viewPager.currentItem = dayType.ordinal
    }
}
