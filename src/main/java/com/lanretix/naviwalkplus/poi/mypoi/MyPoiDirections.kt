/*
 * Supplies the navigation directions for the two destinations reached from the My POI screen. Each
 * companion factory wraps its argument in a private data class. That class's arguments getter
 * packs the value into a Bundle under a fixed key, and it pairs the Bundle with an action id from
 * the module's resources.
 */
package com.lanretix.naviwalkplus.poi.mypoi

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditInputArg
import java.io.Serializable
import com.lanretix.naviwalkplus.poi.R

/**
 * The private constructor means the companion factories are the only entry point, and they return
 * the plain NavDirections interface so callers never see the wrapper classes.
 */
class MyPoiDirections private constructor() {
  private data class ToPoiResult(
    public val poiResultParameter: PoiResultParameter,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_poi_result

    /**
     * A new Bundle is built on every read. The check is on the declared class, so every instance
     * takes the same branch, and Parcelable wins when both interfaces apply.
     */
    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PoiResultParameter::class.java)) {
          result.putParcelable("poiResultParameter", this.poiResultParameter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PoiResultParameter::class.java)) {
          result.putSerializable("poiResultParameter", this.poiResultParameter as Serializable)
        } else {
          // This is reached only if PoiResultParameter implements neither interface, and then
          // every read of arguments throws.
          throw UnsupportedOperationException(PoiResultParameter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ToMyPoiEdit(
    public val input: MyPoiEditInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_my_poi_edit

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MyPoiEditInputArg::class.java)) {
          // The same Parcelable-then-Serializable choice applies here, with the value stored under
          // the key "input".
          result.putParcelable("input", this.input as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MyPoiEditInputArg::class.java)) {
          result.putSerializable("input", this.input as Serializable)
        } else {
          throw UnsupportedOperationException(MyPoiEditInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toPoiResult(poiResultParameter: PoiResultParameter): NavDirections =
        ToPoiResult(poiResultParameter)

    public fun toMyPoiEdit(input: MyPoiEditInputArg): NavDirections = ToMyPoiEdit(input)
  }
}
