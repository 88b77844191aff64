/*
 * Supplies ViewPager2 with one CarRouteFareFragment per RouteSectionFare, so the page count and
 * the page order follow the sections list given at construction.
 */
package com.lanretix.naviwalkplus.route.routedetail.fare.car

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionFare

/**
 * 車・バイクの運賃Fragmentをタブで切り替えて表示する
 */
class CarRouteFareAdapter(
    fragment: Fragment,
    private val sections: List<RouteSectionFare>
) : FragmentStateAdapter(fragment) {
    // タブに対応したFragmentを生成
    override fun createFragment(position: Int): Fragment {
        // The position ranges from 0 until sections.size, as reported by getItemCount, and each
        // page receives its fare through the argument bundle built by newInstance.
        val sectionFare = sections[position]
        return CarRouteFareFragment.newInstance(sectionFare)
    }

    // タブ数
    override fun getItemCount(): Int = sections.size
}
