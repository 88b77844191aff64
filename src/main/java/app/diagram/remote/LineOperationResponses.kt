package app.diagram.remote

import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation
import com.lanretix.naviwalkplus.infra.NullableItems
import com.lanretix.naviwalkplus.infra.response.diagram.LineOperationResponse

/**
 * Each line of the operation-information answer with its one piece of information; no items
 * gives an empty list.
 */
fun NullableItems<LineOperationResponse>.toLineOperations(): List<LineOperation> =
    items.orEmpty().map { LineOperation(line = it.line, minoToList = listOf(it.minoTo)) }
