/*
 * Closed set of ways a diagram history list can be opened. Only MyStationRegister carries data,
 * its register type; each object case is a marker with no fields.
 */
package com.lanretix.naviwalkplus.uicommon.parameter.diagram

import android.os.Parcelable
import androidx.annotation.Keep
import app.diagram4.MyStationRegisterType
import kotlinx.parcelize.Parcelize

@Keep
sealed class DiagramHistoryOpenType : Parcelable {
    @Parcelize
    data class MyStationRegister(
        val myStationRegisterType: MyStationRegisterType,
    ) : DiagramHistoryOpenType()

    @Parcelize
    object Default : DiagramHistoryOpenType()

    @Parcelize
    object Alternate : DiagramHistoryOpenType()

    @Parcelize
    object Fallback : DiagramHistoryOpenType()
}
