/*
 * Describes a serializable address with a code, ordered levels, a coordinate and a map provider;
 * isTermination is stored under the key addressTermination.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.address

import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Address(
    val name: String,
    val addressCode: AddressCode,
    val addressLevel: List<AddressLevel>,
    val coord: Coordinate,
    val mapProvider: String,
    val indexName: String? = null,
    val postalCode: String? = null,
    @SerialName("addressTermination")
    val isTermination: Boolean = false,
) {
    /**
     * Throws NoSuchElementException if addressLevel is empty.
     */
    val lastLevel get() = addressLevel.last()
}
