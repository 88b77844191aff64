/*
 * Shifts each ViewPager2 page by offset pixels per unit of position, pulling neighbouring pages
 * toward the center.
 */
package app.adapters

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class OffsetPageTransformer(private val offset: Int) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.translationX = -offset * position
    }
}
