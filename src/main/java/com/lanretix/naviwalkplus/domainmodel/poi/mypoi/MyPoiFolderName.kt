/*
 * Wraps a folder name string in its own type, so the compiler rejects a name passed where a folder
 * id is expected.
 */
package com.lanretix.naviwalkplus.domainmodel.poi.mypoi

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
@Parcelize
@Keep
value class MyPoiFolderName(val value: String) : Parcelable
