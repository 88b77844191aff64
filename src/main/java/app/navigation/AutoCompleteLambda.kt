/*
 * Maps one argument to one result for three callers: a fixed navigation action, an AutoComplete
 * built from a response, or a station's node name. The kind given at construction picks the
 * branch, and the argument must be of that branch's type or the cast throws.
 */
package app.navigation

import androidx.navigation.ActionOnlyNavDirections
import app.factory.AutoComplete
import com.lanretix.naviwalkplus.diagram.history.DiagramHistoryListFragmentDirections
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.infra.response.autocomplete.AutoCompleteResponse

/**
 * Several callbacks in one class; [kind] selects which one runs.
 */
class AutoCompleteLambda(
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        when (kind) {
            0 -> {
                val s = item as DiagramHistoryListFragmentDirections.Companion
                return ActionOnlyNavDirections(2131297153)
            }
            1 -> {
                val s = item as AutoCompleteResponse
                // Fills each list from the items of the matching freeword, address and category
                // sections of the response.
                return AutoComplete(
                    freeWordList = s.freeword.items,
                    addressList = s.address.items,
                    categoryList = s.category.items
                )
            }
            else -> {
                // Any kind other than 0 or 1, such as 2 or -1, lands here.
                val s = item as MyStation
                return s.nodeName
            }
        }
    }
}
