/*
 * On invoke it ignores its argument and returns a direction to the address list. That direction's
 * input is the fragment's current input with only selectedAddress replaced by the address
 * converted to a Poi.
 */
package app.addresslist

import com.lanretix.naviwalkplus.domainmodel.poi.address.Address
import com.lanretix.naviwalkplus.poi.addresslist.AddressListDirections
import com.lanretix.naviwalkplus.poi.addresslist.AddressListFragment

class AddressListSelectHandler(
    val fragment: AddressListFragment,
    val address: Address
) : (Any?) -> Any {
    override fun invoke(res: Any?): Any =
        AddressListDirections.ToAddressList(
            fragment.args.input.copy(
                selectedAddress = with(AddressListFragment) { address.addressToPoi() }
            )
        )
}
