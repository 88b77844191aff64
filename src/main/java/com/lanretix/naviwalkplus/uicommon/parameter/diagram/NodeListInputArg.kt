/*
 * Wraps a search string in one of four Parcelable, Serializable variants that differ only by type,
 * so a receiver can branch on the variant it got while reading searchText through the shared
 * interface.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.diagram

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming the interface.
 */
@Keep
sealed interface NodeListInputArg : Parcelable {
    /**
     * Every variant overrides this property, so callers can read it without checking the variant.
     */
    val searchText: String

    @Parcelize
    @Serializable
    data class FromWidgetTop(
        override val searchText: String,
    ) : NodeListInputArg

    @Parcelize
    @Serializable
    data class FromDiagramTop(
        override val searchText: String,
    ) : NodeListInputArg

    @Parcelize
    @Serializable
    data class FromNorvoRioRegisterTop(
        override val searchText: String,
    ) : NodeListInputArg

    @Parcelize
    @Serializable
    data class FromMyPageTop(
        override val searchText: String,
    ) : NodeListInputArg
}
