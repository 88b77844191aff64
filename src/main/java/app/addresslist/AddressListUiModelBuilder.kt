/*
 * Builds the address list screen's UI model from a fetched response, the current filter text and
 * the view model's selected address. The response's address level decides whether a representative
 * point is set and whether the filter search field and its hint appear.
 */
package app.addresslist

import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressLevelType
import com.lanretix.naviwalkplus.domainmodel.poi.address.AddressListResponse
import com.lanretix.naviwalkplus.poi.addresslist.AddressListViewModel
import com.lanretix.naviwalkplus.R

class AddressListUiModelBuilder(
    private val response: AddressListResponse,
    private val filterText: String,
    private val viewModel: AddressListViewModel,
) {
    fun build(): AddressListUiModel {
        // The selected address becomes the representative point only below city level and only
        // while no filter is typed. For example, a PREFECTURE response, or any level with the
        // filter "12", gives null.
        val selectedAddressInfo =
            if (response.addressLevel != AddressLevelType.PREFECTURE
                && response.addressLevel != AddressLevelType.CITY
                && filterText.isEmpty()
            ) {
                viewModel.input.selectedAddress
            } else {
                null
            }

        val filteredAddressList = if (filterText.isNotEmpty()) {
            // This is a case-sensitive substring match on the last level's name. An empty filter
            // keeps every item unfiltered.
            response.items.filter {
                it.lastLevel.name.contains(filterText)
            }
        } else {
            response.items
        }

        return AddressListUiModel(
            representativePoint = selectedAddressInfo,
            currentAddressLevel = response.addressLevel,
            addressList = filteredAddressList,
            showFilterSearchView = response.addressLevel == AddressLevelType.TOWN_BLOCK
                    || response.addressLevel == AddressLevelType.LOT,
            queryHint = when (response.addressLevel) {
                // Only TOWN_BLOCK and LOT get a hint, the same two levels for which
                // showFilterSearchView is true.
                AddressLevelType.TOWN_BLOCK -> TextValue.textOf(R.string.search_address_power_line_pole_number)
                AddressLevelType.LOT -> TextValue.textOf(R.string.search_address_house_number)
                else -> null
            },
        )
    }
}
