/*
 * Maps an autocomplete API result onto the view model's autocomplete state, taking the current
 * query into account.
 */
package app.diagram.register

import app.activity.ApiResult
import app.style.TextValue
import app.ui.routemodel.NodeAutoCompleteResult
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.uicommon.R

suspend fun DiagramRegisterTopViewModel.autoCompleteSuspend(result: ApiResult<List<Poi.CategorizedPoi>>) {
    val query = getQuery.value
    autoCompleteResult.value = when {
        // An empty query yields an empty success list whatever the API result is.
        query.length < 1 -> {
            NodeAutoCompleteResult.Success(emptyList())
        }

        else -> {
            // An error becomes a fixed string resource, and the error's own details are dropped.
            when (result) {
                is ApiResult.SuccessResult -> NodeAutoCompleteResult.Success(result.data)
                is ApiResult.ErrorResult   -> NodeAutoCompleteResult.Error(TextValue.ofResource(R.string.diagram_register_couldnt_autocomplete_node))
            }
        }
    }
}
