/*
 * Implements one-argument mappers selected by capturedId. Id 0 returns fixed navigation directions
 * for the my-station screen companion, and id 1 groups line operation responses into LineOperation
 * values. Id 2 configures a JSON builder, and any other id casts its argument to Int and returns
 * Unit.
 */
package app.mystation

import androidx.navigation.ActionOnlyNavDirections
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragmentDirections
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation
import com.lanretix.naviwalkplus.infra.NullableItems
import com.lanretix.naviwalkplus.infra.response.diagram.LineOperationResponse
import kotlinx.serialization.json.JsonBuilder

class LineOperationGroupingLambda(val capturedId: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? =
        when (capturedId) {
            0 -> {
                input as MyStationRegisterTopFragmentDirections.Companion
                ActionOnlyNavDirections(2131297154)
            }
            1 -> {
                // A null items list gives an empty list.
                val response = input as NullableItems<LineOperationResponse>
                // Groups the responses by line, keeping the order in which each line first appears.
                response.items
                    ?.groupBy { it.line }
                    ?.map { (line, group) -> LineOperation(line, group.map { it.minoTo }) }
                    ?: emptyList<LineOperation>()
            }
            2 -> {
                (input as JsonBuilder).encodeDefaults = true
                Unit
            }
            else -> {
                input as Int
                Unit
            }
        }
}
