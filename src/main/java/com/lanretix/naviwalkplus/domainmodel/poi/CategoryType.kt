/*
 * Maps each supported place type to the category code string it stands for, in a serializable,
 * parcelable form.
 */
package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
enum class CategoryType(val categoryCode: String) : Parcelable {
    CONVENIENCE_STORE("0201001"),
    HOTEL("0608002001"),
    CAFE("0301"),
    FAMILY_RESTAURANT("0302001"),
    RAMEN("0304"),
    FAST_FOOD("0303"),
    DONMONO("0303002"),
    SOBA_UDON("0311001"),
    SUSHI("0305001"),
    JAPANESE_FOOD("0305"),
    /**
     * Holds several codes joined by periods, unlike the single code of every other constant.
     */
    BANK("0501001011.0501001004.0501001001.0501001005.0501001012.0501001007.0501001009.0501001008.0501001010.0512"),
    PUBLIC_BATH("0606"),
    TOILET("0515"),
    INTERNET_CAFE("0104002"),
    PARK("0101002"),
    SUPERMARKET("0202"),
    HUNDRED_YEN_SHOP("0513018"),
    DRUG_STORE("0513005"),
    HOSPITAL("0503"),
    PARKING("0805001001"),
    STATION("0802001")
}
