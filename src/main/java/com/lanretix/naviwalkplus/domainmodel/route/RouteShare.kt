/*
 * Carries a route share's text and short URL, read from the serialized JSON fields "text" and
 * "shorturl".
 */
package com.lanretix.naviwalkplus.domainmodel.route

import androidx.annotation.Keep
import java.net.URLDecoder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class RouteShare(
    @SerialName(value = "text")
    private val encodedShareText: String,
    @SerialName(value = "shorturl")
    val shortUrlString: String
) {
    /**
     * Decoded once at construction; URLDecoder turns '+' into spaces and throws
     * IllegalArgumentException on a malformed percent escape.
     */
    val shareText: String = URLDecoder.decode(encodedShareText, "UTF-8")
}
