/*
 * Navigation actions out of the POI search top screen, with one NavDirections class per
 * destination. Each class holds a single argument and returns a fixed action id from R.id. Each
 * read of arguments builds a new Bundle that stores that argument under one key: as Parcelable
 * when its declared type allows, else as Serializable, else it throws. Equality, hash and text
 * form come only from the held argument, so two instances with equal arguments compare equal.
 */
package com.lanretix.naviwalkplus.poi.searchtop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.HomeOfficeEditInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiScreenType
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AddressListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiDetailConfirmInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiSearchResultListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable
import com.lanretix.naviwalkplus.poi.R

/**
 * Only a holder for the nested direction classes and keeps no state of its own.
 */
class PoiSearchTopFragmentDirections {

  /**
   * Empty companion object, which lets extension members be declared on
   * PoiSearchTopFragmentDirections.Companion.
   */
  public companion object {}

  /**
   * Action to the address list. The argument goes under the key "input", and the receiving side
   * has to read it by that name.
   */
  public class ToAddressListDirections(
    input: AddressListInputArg
  ) : NavDirections {
    /**
     * Set once from the constructor parameter in init and never reassigned, so arguments, equals
     * and hashCode all see the same value.
     */
    val input: AddressListInputArg

    init {
      this.input = input
    }

    /**
     * Fixed for the class, which is why equals does not compare it.
     */
    public override val actionId: Int get() = R.id.toAddressList

    /**
     * The casts below run only after an isAssignableFrom check has passed. The suppression covers
     * the warning raised because the static type is not known to implement the interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
      val result = Bundle()
      // The test uses the declared class AddressListInputArg, not the runtime class of input, and
      // Parcelable is tried first. A type that implements both interfaces goes through
      // putParcelable, and a type that is only Serializable falls to the next branch.
      if (Parcelable::class.java.isAssignableFrom(AddressListInputArg::class.java)) {
        result.putParcelable("input", this.input as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AddressListInputArg::class.java)) {
        result.putSerializable("input", this.input as Serializable)
      } else {
        // Reached only when the declared type is neither Parcelable nor Serializable. The failure
        // appears when arguments is read, not when the object is constructed.
        throw UnsupportedOperationException(AddressListInputArg::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    /**
     * Equal when the other object is the same class and its input is equal by
     * AddressListInputArg.equals.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToAddressListDirections) return false
      if (this.input != other.input) return false
      return true
    }

    /**
     * Matches equals because both depend only on input.
     */
    public override fun hashCode(): Int = this.input.hashCode()

    /**
     * The label drops the Directions suffix of the class name.
     */
    public override fun toString(): String = "ToAddressList(input=$input)"
  }

  /**
   * Action to home/office editing. It follows the same pattern, with HomeOfficeEditInputArg under
   * the key "input".
   */
  public class ToHomeOfficeEditDirections(
    input: HomeOfficeEditInputArg
  ) : NavDirections {
    val input: HomeOfficeEditInputArg

    init {
      this.input = input
    }

    public override val actionId: Int get() = R.id.toHomeOfficeEdit

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(HomeOfficeEditInputArg::class.java)) {
        result.putParcelable("input", this.input as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(HomeOfficeEditInputArg::class.java)) {
        result.putSerializable("input", this.input as Serializable)
      } else {
        throw UnsupportedOperationException(HomeOfficeEditInputArg::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToHomeOfficeEditDirections) return false
      if (this.input != other.input) return false
      return true
    }

    public override fun hashCode(): Int = this.input.hashCode()

    public override fun toString(): String = "ToHomeOfficeEdit(input=$input)"
  }

  /**
   * Action to the my-POI list. Unlike its siblings, it carries a MyPoiScreenType under the key
   * "screenType".
   */
  public class ToMyPoiListDirections(
    screenType: MyPoiScreenType
  ) : NavDirections {
    val screenType: MyPoiScreenType

    init {
      this.screenType = screenType
    }

    public override val actionId: Int get() = R.id.toMyPoiList

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
      val result = Bundle()
      // Suppose MyPoiScreenType is a Kotlin enum that does not implement Parcelable. This test
      // then fails and the next one passes, because every enum is Serializable on the JVM, so the
      // value is stored with putSerializable.
      if (Parcelable::class.java.isAssignableFrom(MyPoiScreenType::class.java)) {
        result.putParcelable("screenType", this.screenType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(MyPoiScreenType::class.java)) {
        result.putSerializable("screenType", this.screenType as Serializable)
      } else {
        throw UnsupportedOperationException(MyPoiScreenType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToMyPoiListDirections) return false
      // Screen types compare with their own equals, which for enum constants means identity.
      if (this.screenType != other.screenType) return false
      return true
    }

    public override fun hashCode(): Int = this.screenType.hashCode()

    public override fun toString(): String = "ToMyPoiList(screenType=$screenType)"
  }

  /**
   * Action to the POI detail confirmation. Its key is "inputArg", not "input", so the receiving
   * side must read that name.
   */
  public class ToPoiDetailConfirmDirections(
    inputArg: PoiDetailConfirmInputArg
  ) : NavDirections {
    val inputArg: PoiDetailConfirmInputArg

    init {
      this.inputArg = inputArg
    }

    public override val actionId: Int get() = R.id.toPoiDetailConfirm

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable takes precedence here too, so a PoiDetailConfirmInputArg that implements both
      // interfaces is parceled, not serialized.
      if (Parcelable::class.java.isAssignableFrom(PoiDetailConfirmInputArg::class.java)) {
        result.putParcelable("inputArg", this.inputArg as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PoiDetailConfirmInputArg::class.java)) {
        result.putSerializable("inputArg", this.inputArg as Serializable)
      } else {
        throw UnsupportedOperationException(PoiDetailConfirmInputArg::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToPoiDetailConfirmDirections) return false
      if (this.inputArg != other.inputArg) return false
      return true
    }

    public override fun hashCode(): Int = this.inputArg.hashCode()

    public override fun toString(): String = "ToPoiDetailConfirm(inputArg=$inputArg)"
  }

  /**
   * Action to the POI result screen, carrying a PoiResultParameter under the key
   * "poiResultParameter".
   */
  public class ToPoiResultDirections(
    poiResultParameter: PoiResultParameter
  ) : NavDirections {
    val poiResultParameter: PoiResultParameter

    init {
      this.poiResultParameter = poiResultParameter
    }

    /**
     * This id is separate from toPoiResultList below, so the single-result and list screens are
     * reached through different actions.
     */
    public override val actionId: Int get() = R.id.toPoiResult

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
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

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToPoiResultDirections) return false
      if (this.poiResultParameter != other.poiResultParameter) return false
      return true
    }

    /**
     * Relies on the hashCode of PoiResultParameter. If that is a data class, equal contents give
     * equal hashes.
     */
    public override fun hashCode(): Int = this.poiResultParameter.hashCode()

    public override fun toString(): String = "ToPoiResult(poiResultParameter=$poiResultParameter)"
  }

  /**
   * Action to the POI result list, carrying a PoiSearchResultListInputArg under "input".
   */
  public class ToPoiResultListDirections(
    input: PoiSearchResultListInputArg
  ) : NavDirections {
    val input: PoiSearchResultListInputArg

    init {
      this.input = input
    }

    public override val actionId: Int get() = R.id.toPoiResultList

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PoiSearchResultListInputArg::class.java)) {
        result.putParcelable("input", this.input as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PoiSearchResultListInputArg::class.java)) {
        result.putSerializable("input", this.input as Serializable)
      } else {
        throw UnsupportedOperationException(PoiSearchResultListInputArg::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToPoiResultListDirections) return false
      if (this.input != other.input) return false
      return true
    }

    public override fun hashCode(): Int = this.input.hashCode()

    public override fun toString(): String = "ToPoiResultList(input=$input)"
  }

  /**
   * Action to the full search-history list, passing the current PoiSearchTypeParameter under
   * "poiSearchTypeParameter".
   */
  public class ToPoiSearchHistoryListDirections(
    poiSearchTypeParameter: PoiSearchTypeParameter
  ) : NavDirections {
    val poiSearchTypeParameter: PoiSearchTypeParameter

    init {
      this.poiSearchTypeParameter = poiSearchTypeParameter
    }

    public override val actionId: Int get() = R.id.toPoiSearchHistoryList

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
      val result = Bundle()
      // PoiSearchTypeParameter has subtypes such as FromMap, but this check still uses the parent
      // class. Whether the value is stored as Parcelable or Serializable therefore depends on what
      // the parent declares, whatever subtype is held.
      if (Parcelable::class.java.isAssignableFrom(PoiSearchTypeParameter::class.java)) {
        result.putParcelable("poiSearchTypeParameter", this.poiSearchTypeParameter as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PoiSearchTypeParameter::class.java)) {
        result.putSerializable("poiSearchTypeParameter", this.poiSearchTypeParameter as Serializable)
      } else {
        throw UnsupportedOperationException(PoiSearchTypeParameter::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToPoiSearchHistoryListDirections) return false
      if (this.poiSearchTypeParameter != other.poiSearchTypeParameter) return false
      return true
    }

    public override fun hashCode(): Int = this.poiSearchTypeParameter.hashCode()

    public override fun toString(): String = "ToPoiSearchHistoryList(poiSearchTypeParameter=$poiSearchTypeParameter)"
  }

  /**
   * Action to the in-app web view, with a WebViewInputArg under "input".
   */
  public class ToWebViewDirections(
    input: WebViewInputArg
  ) : NavDirections {
    val input: WebViewInputArg

    init {
      this.input = input
    }

    public override val actionId: Int get() = R.id.toWebView

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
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

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToWebViewDirections) return false
      // Two taps with equal WebViewInputArg values produce equal direction objects.
      if (this.input != other.input) return false
      return true
    }

    public override fun hashCode(): Int = this.input.hashCode()

    public override fun toString(): String = "ToWebView(input=$input)"
  }
}
