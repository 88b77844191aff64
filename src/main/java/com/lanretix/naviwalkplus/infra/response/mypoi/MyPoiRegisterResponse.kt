package com.lanretix.naviwalkplus.infra.response.mypoi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to a my-spot registration: result's code is 200 when the spot was registered, 166
 * when the limit is reached; secondaryResult carries the code and message when result has none.
 */
@Serializable
data class MyPoiRegisterResponse(
    val result: Result? = null,
    val secondaryResult: Result? = null
) {
    @Serializable
    data class Result(
        val code: CodeType? = null,
        val message: String? = null
    ) {
        @Serializable
        enum class CodeType {
            @SerialName("200")
            SUCCESS,
            @SerialName("166")
            ERROR_OVER_LIMIT,
            ERROR_OTHER
        }
    }
}
