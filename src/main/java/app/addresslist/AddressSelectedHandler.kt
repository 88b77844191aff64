/*
 * On invoke it ignores its argument, asks the fragment to navigate with a kind-0 NavigationAction
 * that carries the chosen Poi, and returns Unit.
 */
package app.addresslist

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.addresslist.AddressAutoCompleteFragment

class AddressSelectedHandler(
    val fragment: AddressAutoCompleteFragment,
    val address: Poi.Other
) : (Any?) -> Any {
    override fun invoke(res: Any?): Any {
        fragment.navigateNormal(fragment, NavigationAction(0, fragment, address))
        return Unit
    }
}
