/*
 * Pairs a Parcelable value with the navigation id that receives it.
 */
package app.cyralio

import android.os.Parcelable

internal data class NavResult<T : Parcelable>(
  val receiverNavigationId: Int,
  val value: T,
)
