/*
 * Wraps an Int navigation id as a Parcelable inline value class.
 */
package app.navigation.model2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class NavigationId(val value: Int) : Parcelable
