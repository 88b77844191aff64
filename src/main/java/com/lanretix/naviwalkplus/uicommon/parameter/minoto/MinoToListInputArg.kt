/*
 * Parcelable input holding a list of LineCompressedMyStationInformation entries and the toolbar
 * back-button kind, with no Receiver and no variants.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.minoto

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import app.toolbar.BackButtonKind
import app.transport.parcel.LineCompressedMyStationInformation

@Parcelize
@Keep
data class MinoToListInputArg(
    val lineInformationList: List<LineCompressedMyStationInformation>,
    val toolbarNavigationType: BackButtonKind,
) : Parcelable
