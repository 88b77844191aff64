/*
 * Shows the breakdown of one car or bike section fare as a Groupie list. newInstance stores the
 * fare under the "fare" key in the argument bundle, and onViewCreated reads it back through the
 * navigation args, so that key must match what CarRouteFareFragmentArgs expects. The list is a
 * header followed by one row per fare detail, with a BooleanItem(false) after the header and after
 * each row.
 */
package com.lanretix.naviwalkplus.route.routedetail.fare.car

import com.xwray.groupie.GroupieAdapter
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.navigation.fragment.navArgs
import app.commonlist.BooleanItem
import car.fare.CarFareHeaderItem
import car.fare.CarRouteFareFragmentArgs
import car.fare.CarRouteFareFragmentBase
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionFare
import app.binding2.AbstractListBinding as RouteFragmentFareCarBinding
import fare.FareDetailItem
import java.io.Serializable
import ui.binding.viewBindingDelegate

class CarRouteFareFragment : CarRouteFareFragmentBase(2131493134) {

    /**
     * Parsed lazily from the fragment arguments, so it is first read in onViewCreated, after
     * newInstance or navigation has set them.
     */
    private val navArgs by navArgs<CarRouteFareFragmentArgs>()

    private val binding: RouteFragmentFareCarBinding by viewBindingDelegate()

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val sectionFare = navArgs.fare
        // With two fare details the list holds six items: header, BooleanItem, detail,
        // BooleanItem, detail, BooleanItem; with no details it holds only the header and one
        // BooleanItem.
        val list = buildList {
            // ヘッダー
            add(CarFareHeaderItem(sectionFare))
            add(BooleanItem(false))
            // 運賃内訳
            for (fareDetail in sectionFare.fareDetailList) {
                add(FareDetailItem(fareDetail))
                add(BooleanItem(false))
            }
        }
        // A new adapter is built on each view creation, so the list is rebuilt from the arguments
        // whenever the view is recreated.
        binding.recyclerView.adapter = GroupieAdapter().also { it.update(list) }
    }

    companion object {
        fun newInstance(fare: RouteSectionFare): CarRouteFareFragment {
            val fragment = CarRouteFareFragment()
            val bundle = Bundle()
            // 引数の型に応じて Parcelable か Serializable として格納する
            if (Parcelable::class.java.isAssignableFrom(RouteSectionFare::class.java)) {
                bundle.putParcelable("fare", fare)
            } else {
                if (!Serializable::class.java.isAssignableFrom(RouteSectionFare::class.java)) {
                    throw UnsupportedOperationException(
                        RouteSectionFare::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("fare", fare as Serializable)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
