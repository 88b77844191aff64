package com.lanretix.naviwalkplus.infra.response.mystation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to a my-station registration: data is true when the station was registered, else
 * apiError says why (its code 144 for a station already registered, 145 for one too many).
 */
@Serializable
data class MyStationRegisterResponse(
    val data: Boolean? = null,
    val apiError: MyStationError? = null
) {
    @Serializable
    data class MyStationError(
        val code: CodeType? = null,
        val message: String? = null
    ) {
        @Serializable
        enum class CodeType {
            @SerialName("144")
            DUPLICATED,
            @SerialName("145")
            OVER_LIMIT,
            OTHER
        }
    }
}
