/*
 * Serializable error payload made of a code, a title and a message.
 */
package com.lanretix.naviwalkplus.infra.response

import kotlinx.serialization.Serializable

@Serializable
data class ContentsError(
    val code: String,
    val title: String,
    val message: String
)
