/*
 * Maps each status type to a resource TextValue: IN_PROGRESS to the in-progress term and COMPLETED
 * to the finish term.
 */
package mapping.label

import app.style.TextValue
import com.lanretix.naviwalkplus.R
import domain.model.StatusType

fun StatusType.toLabel(): TextValue = when (this) {
    StatusType.IN_PROGRESS -> TextValue.resource(R.string.term_in_progress)
    StatusType.COMPLETED -> TextValue.resource(R.string.term_finish)
}
