package app.diagram.register

import app.activity.ApiResult
import app.activity.ErrorResult
import app.activity.SuccessResult
import app.style.TextValue
import app.ui.routemodel.NodeAutoCompleteError
import app.ui.routemodel.NodeAutoCompleteSuccess
import com.lanretix.naviwalkplus.uicommon.R

suspend fun DiagramRegisterTopViewModel.autoCompleteSuspend(result: ApiResult<List<Node>>) {
    val query = queryText.value
    autoCompleteState.value = when {
        // An empty query always gives an empty success, even when the result is an error, so a
        // cleared field shows no error.
        query.length < 1 -> {
            NodeAutoCompleteSuccess(emptyList())
        }

        else -> {
            when (result) {
                is SuccessResult -> NodeAutoCompleteSuccess(result.data)
                is ErrorResult   -> NodeAutoCompleteError(TextValue.ofResource(R.string.diagram_register_couldnt_autocomplete_node))
            }
        }
    }
}
