/*
 * Adapts the assisted factory to ViewModelProvider.Factory. It always creates the history
 * ViewModel for its fixed search type, whatever modelClass is requested.
 */
package com.lanretix.naviwalkplus.poi.searchhistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter

class ViewModelFactory(private val assistedFactory: PoiSearchHistoryViewModel.Factory, private val searchType: PoiSearchTypeParameter) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        assistedFactory.create(searchType) as T
}
