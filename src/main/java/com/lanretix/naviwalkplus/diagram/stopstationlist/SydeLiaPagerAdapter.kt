/*
 * Supplies the pages of the stop-station list pager. There is always a diagram page, and a
 * congestion page is added when either the caller's input or the loaded result reports car
 * congestion. Each page gets its input from the result's items and focus index, in a shape set by
 * the screen that opened the list. That input goes into the fragment's arguments under the key
 * "input", where the tab fragment reads it back through navArgs.
 */
package com.lanretix.naviwalkplus.diagram.stopstationlist

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.congestion.SydeLiaCongestionTabFragment
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaResult
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaTabItemInputArg
import java.io.Serializable

internal class SydeLiaPagerAdapter(
    parent: Fragment,
    private val parentInput: SydeLiaListInputArg,
    private val sydeLiaResult: SydeLiaResult
) : FragmentStateAdapter(parent) {

    override fun getItemCount(): Int {
        // The congestion page is offered if either source reports congestion, even when the other
        // does not.
        val hasCongestionInfo = parentInput.hasTrainCarsCongestionLine || sydeLiaResult.summary.hasTrainCarsCongestion
        // With a count of 1, ViewPager2 only asks for position 0, so only the first TabType entry
        // is ever created.
        return if (hasCongestionInfo) 2 else 1
    }

    override fun createFragment(position: Int): Fragment {
        val items = sydeLiaResult.items
        val focusIndex = sydeLiaResult.focusIndex
        val withBottomNavigation = parentInput.withBottomNavigation
        // From a route detail the tab also gets the destination node (its bottom navigation is
        // fixed off). Both share focusIndex and items.
        val tabInput: SydeLiaTabItemInputArg = when (parentInput) {
            is SydeLiaListInputArg.FromRouteDetail ->
                SydeLiaTabItemInputArg.FromRouteDetail(items, focusIndex, parentInput.toNode)
            is SydeLiaListInputArg.FromDiagramDetail ->
                SydeLiaTabItemInputArg.FromDiagramDetail(items, focusIndex, withBottomNavigation)
        }
        // The position indexes TabType.values() in declaration order, so reordering the enum
        // changes which fragment each page shows.
        val fragment: Fragment = when (SydeLiaListFragment.TabType.values()[position]) {
            SydeLiaListFragment.TabType.DIAGRAM -> SydeLiaDiagramTabFragment()
            SydeLiaListFragment.TabType.CONGESTION -> SydeLiaCongestionTabFragment()
        }
        // タブの入力引数をフラグメントの引数に設定
        val bundle = Bundle()
        // The check looks at the declared tab input type, not at the instance. Parcelable is
        // preferred when the type implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(SydeLiaTabItemInputArg::class.java)) {
            bundle.putParcelable("input", tabInput as Parcelable)
        } else {
            // If the type is neither Parcelable nor Serializable, creating any page fails at
            // runtime with this exception.
            if (!Serializable::class.java.isAssignableFrom(SydeLiaTabItemInputArg::class.java)) {
                throw UnsupportedOperationException(
                    SydeLiaTabItemInputArg::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("input", tabInput as Serializable)
        }
        // Setting the arguments before returning lets the fragment read "input" as soon as it
        // starts.
        fragment.arguments = bundle
        return fragment
    }
}
