/*
 * Wraps a folder identifier string in its own inline type that can be serialized and passed in
 * Android bundles.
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
value class MyPoiFolderId(val value: String) : Parcelable
