/*
 * Defines the navigation actions leaving the POI result screen, one data class per target screen.
 * Each pairs a destination action id with the single argument that screen needs, and as a
 * NavDirections it supplies both through actionId and arguments. Every arguments read builds a new
 * Bundle under a fixed key. Most classes choose Parcelable or Serializable storage by checking the
 * argument's declared class at run time, while the detail-list action stores a typed array
 * directly. The outer class only groups these types and cannot be instantiated.
 */
package com.lanretix.naviwalkplus.poi.result

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.domainmodel.poi.PoiLabeledValue
import com.lanretix.naviwalkplus.poi.R
import com.lanretix.naviwalkplus.uicommon.parameter.MapSettingInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundSpotMapInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundWeatherInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiImageInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiMapResultListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable

/**
 * The private constructor leaves the outer class as a namespace: only its nested action types and
 * its companion are usable.
 */
class PoiResultDirections2 private constructor() {
  /**
   * Equality and hashing come from inputArg alone, because actionId is declared in the body rather
   * than in the primary constructor.
   */
  public data class ToAroundSpotMap(
    public val inputArg: AroundSpotMapInputArg,
  ) : NavDirections {
    /**
     * Resource id of the navigation action; it is the same for every instance of this class,
     * unlike arguments, which depend on the instance.
     */
    public override val actionId: Int = R.id.toAroundSpotMap

    /**
     * Silences the compiler warning on the casts below, which it raises when the declared type
     * statically cannot be the cast target; only the branch matching the real type ever runs.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle 
      get() {
        // A fresh Bundle on each getter call, so changes a caller makes to one returned Bundle do
        // not carry into later reads.
        val result = Bundle()
        // The test is on the declared class, not the instance, so every call takes the same
        // branch. Parcelable wins when the type implements both interfaces. The value is stored
        // under "inputArg", the property's name.
        if (Parcelable::class.java.isAssignableFrom(AroundSpotMapInputArg::class.java)) {
          result.putParcelable("inputArg", this.inputArg as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AroundSpotMapInputArg::class.java)) {
          // Reached only when the type is not Parcelable; the instance cast succeeds because the
          // declared type is Serializable.
          result.putSerializable("inputArg", this.inputArg as Serializable)
        } else {
          // A type implementing neither interface fails here when arguments is read, not when the
          // directions object is created.
          throw UnsupportedOperationException(AroundSpotMapInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ToDiagramDetail(
    public val input: DiagramDetailInput,
  ) : NavDirections {
    public override val actionId: Int = R.id.toDiagramDetail

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle 
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(DiagramDetailInput::class.java)) {
          result.putParcelable("input", this.input as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DiagramDetailInput::class.java)) {
          result.putSerializable("input", this.input as Serializable)
        } else {
          throw UnsupportedOperationException(DiagramDetailInput::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ToDiagramTransportDirection(
    public val transportDirectionInputArg: TransportDirectionInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.toDiagramTransportDirection

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle 
      get() {
        val result = Bundle()
        // Example: for a Parcelable TransportDirectionInputArg value x, arguments returns a Bundle
        // whose only entry maps "transportDirectionInputArg" to x through putParcelable.
        if (Parcelable::class.java.isAssignableFrom(TransportDirectionInputArg::class.java)) {
          result.putParcelable("transportDirectionInputArg", this.transportDirectionInputArg as
              Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TransportDirectionInputArg::class.java)) {
          result.putSerializable("transportDirectionInputArg",
              this.transportDirectionInputArg as Serializable)
        } else {
          throw UnsupportedOperationException(TransportDirectionInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ToMapSetting(
    public val inputArg: MapSettingInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.toMapSetting

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle 
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MapSettingInputArg::class.java)) {
          result.putParcelable("inputArg", this.inputArg as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MapSettingInputArg::class.java)) {
          result.putSerializable("inputArg", this.inputArg as Serializable)
        } else {
          throw UnsupportedOperationException(MapSettingInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ToMyPoiEdit(
    public val input: MyPoiEditInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.toMyPoiEdit

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle 
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MyPoiEditInputArg::class.java)) {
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

  public data class ToPoiAroundWeather(
    public val inputArg: AroundWeatherInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.toPoiAroundWeather

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle 
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AroundWeatherInputArg::class.java)) {
          result.putParcelable("inputArg", this.inputArg as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AroundWeatherInputArg::class.java)) {
          result.putSerializable("inputArg", this.inputArg as Serializable)
        } else {
          throw UnsupportedOperationException(AroundWeatherInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The array is passed to the Bundle on each read, so changes made to its elements before
   * arguments is read show up in the result.
   */
  public data class ToPoiDetailList(
    public val labeledValues: Array<PoiLabeledValue>,
  ) : NavDirections {
    public override val actionId: Int = R.id.toPoiDetailList

    /**
     * No type check or suppression here: the putParcelableArray call only compiles because
     * PoiLabeledValue is Parcelable, so this getter has no unsupported-type branch.
     */
    public override val arguments: Bundle 
      get() {
        val result = Bundle()
        result.putParcelableArray("labeledValues", this.labeledValues)
        return result
      }

    /**
     * The generated data-class hash would use the array's identity. This one uses Arrays.hashCode,
     * so two instances holding the same elements in the same order hash alike, and an empty array
     * gives 1. Equals is still the generated one.
     */
    public override fun hashCode(): Int {
      var result = java.util.Arrays.hashCode(labeledValues)
      return result
    }
  }

  /**
   * Takes the same argument type as ToPoiImageList below and differs only in action id, so
   * data-class equality tells the two apart by class, not by content.
   */
  public data class ToPoiImageDetail(
    public val input: PoiImageInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.toPoiImageDetail

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle 
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PoiImageInputArg::class.java)) {
          result.putParcelable("input", this.input as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PoiImageInputArg::class.java)) {
          result.putSerializable("input", this.input as Serializable)
        } else {
          throw UnsupportedOperationException(PoiImageInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ToPoiImageList(
    public val input: PoiImageInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.toPoiImageList

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle 
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PoiImageInputArg::class.java)) {
          result.putParcelable("input", this.input as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PoiImageInputArg::class.java)) {
          result.putSerializable("input", this.input as Serializable)
        } else {
          throw UnsupportedOperationException(PoiImageInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Carries the same argument type that PoiMapResultListViewModel receives through its assisted
   * factory.
   */
  public data class ToPoiMapResultList(
    public val inputArg: PoiMapResultListInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.toPoiMapResultList

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle 
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PoiMapResultListInputArg::class.java)) {
          result.putParcelable("inputArg", this.inputArg as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PoiMapResultListInputArg::class.java))
            {
          result.putSerializable("inputArg", this.inputArg as Serializable)
        } else {
          throw UnsupportedOperationException(PoiMapResultListInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Key and property are both named poiResultParameter, with the same Parcelable-first choice as
   * the other actions.
   */
  public data class ToPoiResult(
    public val poiResultParameter: PoiResultParameter,
  ) : NavDirections {
    public override val actionId: Int = R.id.toPoiResult

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle 
      get() {
        val result = Bundle()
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

  /**
   * Stores the web view input under "input", the key also used by the diagram detail, my-POI edit
   * and both image actions.
   */
  public data class ToWebView(
    public val input: WebViewInputArg,
  ) : NavDirections {
    public override val actionId: Int = R.id.toWebView

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle 
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
          result.putParcelable("input", this.input as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
          result.putSerializable("input", this.input as Serializable)
        } else {
          throw UnsupportedOperationException(WebViewInputArg::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * An empty companion object; declaring it lets extension functions be written on
   * PoiResultDirections2.Companion.
   */
  public companion object
}
