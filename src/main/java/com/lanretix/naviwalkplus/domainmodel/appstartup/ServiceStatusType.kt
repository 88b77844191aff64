package com.lanretix.naviwalkplus.domainmodel.appstartup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the server says about the service at start-up: an update the app must take, an outage
 * (planned or not), new terms to accept, or nothing to report.
 */
@Serializable
enum class ServiceStatusType {
    @SerialName("FORCED_VERSION_UP")
    VERSION_UP,

    @SerialName("PLANNED_SYSTEM_OUTAGE")
    MAINTENANCE,

    @SerialName("FORCED_SYSTEM_OUTAGE")
    OTHERS,

    @SerialName("TERMS_UPDATE")
    TERMS,

    @SerialName("NORMAL")
    UNKNOWN,
}
