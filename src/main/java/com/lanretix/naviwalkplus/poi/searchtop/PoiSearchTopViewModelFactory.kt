/*
 * Whenever a ViewModel is requested, passes the stored search-type parameter to
 * PoiSearchTopViewModel.Factory and ignores which class was asked for.
 */
package com.lanretix.naviwalkplus.poi.searchtop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter

/**
 * POI検索トップ画面のViewModelを生成するFactory。
 * @param viewModelCreator ViewModelを生成するCreator
 * @param searchTypeParameter 検索時のタイプ
 */
class PoiSearchTopViewModelFactory(
    private val viewModelCreator: PoiSearchTopViewModel.Factory,
    val searchTypeParameter: PoiSearchTypeParameter
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The unchecked cast holds only if T is a supertype of the created model. Otherwise a
        // ClassCastException appears where the caller uses the result.
        return viewModelCreator.create(searchTypeParameter) as T
    }
}
