/*
 * Picks one of two navigation behaviours by kind and casts first and second to the types that kind
 * needs. Kind 0 returns a direction to the address list, built from the
 * AddressAutoCompleteFragment's receiver and the Poi. Every other kind treats res as the chosen
 * CategoryType, navigates from a CategoryListFragment and returns Unit.
 */
package app.addresslist

import androidx.compose.ui.platform.ComposeView
import app.categorypicker.CategoryItemNavigation
import app.navigation.destination.ReceiverTarget
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.addresslist.AddressAutoCompleteFragment
import com.lanretix.naviwalkplus.poi.addresslist.AddressListFragmentDirections
import com.lanretix.naviwalkplus.poi.category.CategoryListFragment
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressListInputArg

class NavigationAction(
    val kind: Int,
    val first: Any,
    val second: Any
) : (Any?) -> Any {
    override fun invoke(res: Any?): Any =
        when (kind) {
            0 -> {
                // These casts throw ClassCastException unless first is the fragment and second is
                // the Poi, so the argument order matters.
                val fragment = first as AddressAutoCompleteFragment
                val poi = second as Poi.Other

                AddressListFragmentDirections.ToAddressList(
                    AddressListInputArg(
                        ReceiverTarget.Normal(fragment.args.input.receiver),
                        poi,
                    )
                )
            }

            else -> {
                // Here the order is reversed compared with kind 0: first is the view and second is
                // the fragment.
                val categoryType = res as CategoryType
                val view = first as ComposeView
                val categoryListFragment = second as CategoryListFragment

                // When the view has no context, nothing is navigated, but Unit is still returned.
                view.context?.let { cxt ->
                    categoryListFragment.navigateNormal(
                        categoryListFragment,
                        CategoryItemNavigation(categoryType, cxt, categoryListFragment)
                    )
                }
                Unit
            }
        }
}
