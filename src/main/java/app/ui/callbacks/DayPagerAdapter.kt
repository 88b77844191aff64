/*
 * Supplies one ViewPager2 page per DiagramDayType constant in declaration order; each page is a
 * new DiagramDayFragment whose arguments hold its constant under the "arg_day_type" key.
 */
package app.ui.callbacks

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDayType

class DayPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = DiagramDayType.values().size

    override fun createFragment(position: Int): Fragment {
        val type = DiagramDayType.values()[position]

        return DiagramDayFragment().apply {
            arguments = bundleOf("arg_day_type" to type)
        }
    }

}
