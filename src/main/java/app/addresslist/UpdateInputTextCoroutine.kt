package app.addresslist

import com.lanretix.naviwalkplus.poi.addresslist.AddressAutoCompleteViewModel

/**
 * Passes the query to fetchAddress on the use case's secondary(), suspending until that call
 * returns.
 */
internal suspend fun AddressAutoCompleteViewModel.updateInputText(query: String) {
    this.autoCompleteUseCase.secondary().fetchAddress(query)
}
