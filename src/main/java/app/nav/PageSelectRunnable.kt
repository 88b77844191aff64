/*
 * Jumps the pager straight to a fixed page, without animation, when run.
 */
package app.nav

import androidx.viewpager2.widget.ViewPager2

class PageSelectRunnable(private val viewPager: ViewPager2, private val targetPage: Int) : Runnable {
    override fun run() {
        viewPager.setCurrentItem(targetPage, false)
    }
}
