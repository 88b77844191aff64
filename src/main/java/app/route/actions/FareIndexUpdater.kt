/*
 * Builds a common-condition updater that keeps the other fields and sets the fare display type
 * that FareDisplayType.Train.fromIndex returns for the stored index.
 */
package app.route.actions

import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition

class FareIndexUpdater(
    private val fareIndex: Int
) : (RouteSearchCondition.CommonCondition) -> RouteSearchCondition.CommonCondition {
    override fun invoke(previous: RouteSearchCondition.CommonCondition): RouteSearchCondition.CommonCondition {
        return previous.copy(fareDisplayType = FareDisplayType.Train.fromIndex(this.fareIndex))
    }
}
