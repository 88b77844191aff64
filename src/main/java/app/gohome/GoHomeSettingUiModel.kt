/*
 * Screen state for go-home settings; the extensions update it by copy, and each field is null
 * until set.
 */
package app.gohome

import app.route.defaults.CommuterPassRegisterStatus
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.HomeOfficeConfirmResponse

data class GoHomeSettingUiModel(val homeOfficeConfirmResponse: HomeOfficeConfirmResponse? = null,
    val commuterPassRegisterStatus: CommuterPassRegisterStatus? = null,
    val shouldUseBus: Boolean? = null)
