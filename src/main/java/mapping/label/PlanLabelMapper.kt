/*
 * Maps each plan type to its display-name string resource, wrapped as a TextValue. The when has no
 * else, so every plan type needs an entry.
 */
package mapping.label

import app.style.TextValue
import com.lanretix.naviwalkplus.R
import domain.model.PlanType

fun PlanType.toLabel(): TextValue = TextValue.resource(
    when (this) {
        PlanType.PREMIUM -> R.string.plan_name_premium
        PlanType.VERY_BASIC -> R.string.plan_name_very_basic
        PlanType.BASIC -> R.string.plan_name_basic
        PlanType.FREE -> R.string.plan_name_free
    }
)
