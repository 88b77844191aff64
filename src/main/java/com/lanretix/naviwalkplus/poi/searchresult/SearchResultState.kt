/*
 * Holds the result of one POI search: either the item models for the list or the model for an
 * error dialog.
 */
package com.lanretix.naviwalkplus.poi.searchresult

import app.route.ui.ErrorDialogUiModel

sealed class SearchResultState {
    data class Success(
        val itemUiModelList: List<PoiSearchResultItemUiModel>
    ) : SearchResultState()

    data class Error(
        val errorDialogUiModel: ErrorDialogUiModel
    ) : SearchResultState()
}
