/*
 * Supplies ViewPager2 pages, one RouteDetailFragment for each route index from 0 to routeCount -
 * 1. Every page shares the search request, fare list, member flag and shade-route flag passed to
 * the constructor, and pages differ only in routeIndex and valdeVanKey. Each page's
 * RouteDetailInputArg is stored in the fragment's arguments under "input", which is the key
 * RouteDetailFragmentArgs.fromBundle reads back.
 */
package com.lanretix.naviwalkplus.route.routedetail

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.route.selection.ValdeVanIdentifier
import com.lanretix.naviwalkplus.domainmodel.request.RouteFareIdentifier
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchRequestable
import java.io.Serializable

class RouteDetailPagerAdapter(
    fragment: Fragment,
    private val routeCount: Int,
    private val routeSearchRequestable: RouteSearchRequestable,
    private val selectedFareList: List<RouteFareIdentifier>,
    private val forceEnableMember200Function: Boolean,
    private val valdeVanIdentifier: ValdeVanIdentifier?,
    private val containsShadeRoute: Boolean,
) : FragmentStateAdapter(fragment) {
    /**
     * The page count is fixed at construction, so a routeCount of 0 gives an empty pager and no
     * page is ever created.
     */
    override fun getItemCount(): Int = routeCount

    override fun createFragment(position: Int): Fragment {
        val routeType = routeSearchRequestable.routeType

        // ブックマークのルートキーは、routeIndexを持つため、routeTypeが同一で、routeIndexが一致する場合のみ保持して渡す。
        val valdeVanKey =
            if (valdeVanIdentifier != null &&
                routeType == valdeVanIdentifier.routeType &&
                position == valdeVanIdentifier.routeIndex
            ) {
                valdeVanIdentifier.valdeVanKey
            } else {
                null
            }
        val fragment = RouteDetailFragment()
        val input =
            RouteDetailInputArg(
                routeIndex = position,
                routeSearchRequestable = routeSearchRequestable,
                selectedFareList = selectedFareList,
                enableMember200Function = forceEnableMember200Function,
                valdeVanKey = valdeVanKey,
                containsShadeRoute = containsShadeRoute,
            )
        val bundle = Bundle()
        // Parcelable is checked before Serializable, so a type that implements both is written as
        // a parcel. The key must stay "input" for fromBundle to find it.
        if (Parcelable::class.java.isAssignableFrom(RouteDetailInputArg::class.java)) {
            bundle.putParcelable("input", input as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RouteDetailInputArg::class.java)) {
            bundle.putSerializable("input", input as Serializable)
        } else {
            throw UnsupportedOperationException(
                RouteDetailInputArg::
                    class
                    .java
                    .name + " must implement Parcelable or Serializable or must be an Enum.",
            )
        }
        fragment.arguments = bundle
        return fragment
    }
}
