/*
 * Navigation action from the history list to the POI result screen. It packs its single parameter
 * into a Bundle under the key poiResultParameter.
 */
package com.lanretix.naviwalkplus.poi.searchhistory

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import java.io.Serializable

class PoiSearchHistoryListFragmentDirections private constructor() {
  public data class ToPoiResult(
    public val poiResultParameter: PoiResultParameter
  ) : NavDirections {
    /**
     * Fixed action id that the NavController resolves to the result destination.
     */
    public override val actionId: Int
      get() = 2131297485

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Checked each time arguments is read. Parcelable wins when the type implements both. If
        // it implements neither, reading arguments throws UnsupportedOperationException, so
        // navigate fails at call time.
        if (Parcelable::class.java.isAssignableFrom(PoiResultParameter::class.java)) {
          result.putParcelable("poiResultParameter", this.poiResultParameter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PoiResultParameter::class.java)) {
          result.putSerializable("poiResultParameter", this.poiResultParameter as Serializable)
        } else {
          throw UnsupportedOperationException(PoiResultParameter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object
}
