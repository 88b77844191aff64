/*
 * Derives the register status from a commuter pass list: UNREGISTERED when it holds no passes, and
 * REGISTERED when it holds one or more.
 */
package app.usecase2

import app.route.defaults.CommuterPassRegisterStatus
import com.lanretix.naviwalkplus.domainmodel.route.CommuterPassList

object CommuterPassStatusSelector : Function1<CommuterPassList, CommuterPassRegisterStatus> {

    override fun invoke(commuterPassList: CommuterPassList) : CommuterPassRegisterStatus {
        return if (commuterPassList.commuterPasses.isEmpty()) {
            CommuterPassRegisterStatus.UNREGISTERED
        } else {
            CommuterPassRegisterStatus.REGISTERED
        }
    }
}
