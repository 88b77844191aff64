/*
 * Bundles a list of TransportMessage values into one Parcelable argument, whose parcel code
 * Parcelize generates.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.diagram

import android.os.Parcelable
import androidx.annotation.Keep
import com.lanretix.naviwalkplus.domainmodel.transport.TransportMessage
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TransportInformationInputArg(
    val messages: List<TransportMessage>,
) : Parcelable
