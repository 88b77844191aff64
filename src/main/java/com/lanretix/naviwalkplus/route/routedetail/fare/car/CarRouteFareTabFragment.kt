/*
 * Hosts the car fare tabs. It takes the fare input from navigation args and keeps only the
 * non-null standard car, light car and bike fares, in that order. It then pages through them with
 * CarRouteFareAdapter and links the tab strip to the pager with TabLayoutMediator. It also acts as
 * toolbar host, with a close-style back button.
 */
package com.lanretix.naviwalkplus.route.routedetail.fare.car

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.navArgs
import app.style.TextValue
import app.route3.CapturingListener
import app.toolbar.BackButtonKind
import app.toolbar.ToolbarHost
import app.toolbar.ToolbarUiModel
import app.toolbar.ToolbarHost2
import car.fare.CarRouteFareTabFragmentArgs
import car.fare.CarRouteFareTabFragmentBase
import com.google.android.material.tabs.TabLayoutMediator
import app.binding2.TabsBinding as RouteTabFragmentFareCarBinding
import ui.binding.viewBindingDelegate

class CarRouteFareTabFragment : CarRouteFareTabFragmentBase(2131493165), ToolbarHost, ToolbarHost2 {

    private val navArgs by navArgs<CarRouteFareTabFragmentArgs>()

    override fun getToolbar(): Toolbar = binding.pagerHolder.toolbar

    override fun getSession(): ToolbarUiModel =
        ToolbarUiModel(TextValue.fromResource(2131952426), BackButtonKind.CLOSE)

    override fun getStateFlow(): (() -> Unit)? = null

    private val binding: RouteTabFragmentFareCarBinding by viewBindingDelegate()

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // If lightCarFare is null, the list is standard then bike, which gives two tabs at
        // positions 0 and 1.
        val sectionFares = navArgs.input.fare
            .let { listOfNotNull(it.standardCarFare, it.lightCarFare, it.bikeFare) }
        binding.pager.adapter = CarRouteFareAdapter(
            this, sectionFares
        )
        // The same list goes to the adapter and to CapturingListener, so each tab position lines
        // up with the page at that position.
        TabLayoutMediator(
            binding.tabLayout,
            binding.pager,
            CapturingListener(sectionFares),
        ).attach()
    }
}
