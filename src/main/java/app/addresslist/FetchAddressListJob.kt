/*
 * Asks the search use case's secondary component to fetch the address list for the selected
 * address's code, streaming results into the view model's collector.
 */
package app.addresslist

import com.lanretix.naviwalkplus.poi.addresslist.AddressListViewModel

class FetchAddressListJob(private val viewModel: AddressListViewModel) {

    suspend fun fetch() {
        viewModel.addressSearchUseCase.secondary().fetchAddressList(
            viewModel.input.selectedAddress?.codeOrLastAddressLevelCodeOrNull()?.value,
            viewModel.searchResultCollector,
        )
    }
}
