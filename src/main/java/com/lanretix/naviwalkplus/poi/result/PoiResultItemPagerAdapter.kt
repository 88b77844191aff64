/*
 * Supplies one PoiResultItemFragment per entry of pois to a ViewPager2 and identifies each page by
 * that POI's hash code, so restored pages can be matched back to list entries. Callers fill pois
 * and set resultParameter before any page is created. Each page receives a Bundle argument
 * carrying its POI, the search location and the result parameter.
 */
package com.lanretix.naviwalkplus.poi.result

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultItemInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter

class PoiResultItemPagerAdapter(
    fragment: Fragment
) : FragmentStateAdapter(fragment) {

    /** POI 検索地点 */
    var searchLocation: PoiSearchLocation? = null

    var resultParameter: PoiResultParameter? = null

    val pois = mutableListOf<Poi>()

    override fun getItemCount() = pois.size

    /**
     * Only ids produced by getItemId for the current list count as present.
     */
    override fun containsItem(itemId: Long): Boolean {
        return pois.any { it.hashCode().toLong() == itemId }
    }

    override fun getItemId(i: Int): Long {
        return pois[i].hashCode().toLong()
    }

    override fun createFragment(i: Int): Fragment {
        val arg = PoiResultItemInputArg(
            poi = pois[i],
            currentLocation = searchLocation,
            resultParameter = requireNotNull(resultParameter)
        )
        return PoiResultItemFragment().apply {
            arguments = Bundle().apply {
                putParcelable("inputArg", arg)
            }
        }
    }
}
