/*
 * Decodes a payload whose "result" array becomes the commuterPasses list of CommuterPass values.
 */
package com.lanretix.naviwalkplus.domainmodel.route

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CommuterPassList(
    @SerialName("result")
    val commuterPasses: List<CommuterPass>,
)
