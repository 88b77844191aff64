/*
 * Defines the navigation actions available from this screen as NavDirections values, each carrying
 * exactly one argument. A navigation controller reads actionId to pick the action and arguments to
 * get a Bundle for the destination. Each arguments getter decides at runtime whether to store the
 * argument as Parcelable or Serializable, and throws if it is neither. The decision uses the
 * declared argument class, not the object passed in. Equality, hashing and toString depend only on
 * that one argument, so two directions of the same class built from equal arguments are
 * interchangeable.
 */
package com.lanretix.naviwalkplus.route.calretia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.DateTimePickerDialogInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.route.ValdeVanInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSearchConditionInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable
import com.lanretix.naviwalkplus.route.R

/**
 * Holds no state of its own; it only groups the nested direction classes, each of which is built
 * directly with its argument.
 */
class CalreTiaDirections {
    /**
     * Direction to the date picker dialog; the picker input is kept as given and is the only thing
     * compared, hashed or bundled.
     */
    class ToRouteDatePickerDialog(
        public val input: DateTimePickerDialogInputArg,
    ) : NavDirections {
        /**
         * Fixed per class, so every instance of this class targets the same action whatever its
         * input.
         */
        override public val actionId: Int = R.id.action_navi_top_to_route_date_picker_dialog

        /**
         * Builds a fresh Bundle on every read, so changes made to one returned Bundle do not show
         * up in later reads; the destination must read the value back under the same key.
         */
        override public val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // The test is made on DateTimePickerDialogInputArg itself, so the outcome is the
                // same for every instance; when the type is both Parcelable and Serializable, the
                // Parcelable branch wins because it is checked first.
                if (Parcelable::class.java.isAssignableFrom(DateTimePickerDialogInputArg::class.java)) {
                    result.putParcelable("input", this.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DateTimePickerDialogInputArg::class.java)) {
                    result.putSerializable("input", this.input as Serializable)
                } else {
                    // Thrown only when arguments is read, not when the direction is constructed,
                    // so an unsupported argument type surfaces at navigation time.
                    throw UnsupportedOperationException(DateTimePickerDialogInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        /**
         * Identity is checked first; otherwise only the input decides, and an object of any other
         * direction class is never equal even if it wraps the same input.
         */
        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToRouteDatePickerDialog) return false

            if (input != other.input) return false

            return true
        }

        /**
         * Uses only the input's hash, matching equals, so equal directions give equal hash codes.
         */
        override public fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        override public fun toString(): String =
            "ToRouteDatePickerDialog(input=$input)"
    }

    /**
     * The constructor only accepts the NoNavInputArg case, but the property is typed as the wider
     * RouteSearchConditionInputArg, so equality and bundling work on that wider type.
     */
    class ToRouteSearchCondition(
        input: RouteSearchConditionInputArg.NoNavInputArg,
    ) : NavDirections {
        public val input: RouteSearchConditionInputArg = input

        override public val actionId: Int = R.id.action_navi_top_to_route_search_condition

        override public val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // Checks the wider RouteSearchConditionInputArg class, not NoNavInputArg; a
                // Parcelable or Serializable declared only on the subclass is not seen here, and
                // the else branch throws.
                if (Parcelable::class.java.isAssignableFrom(RouteSearchConditionInputArg::class.java)) {
                    result.putParcelable("input", this.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RouteSearchConditionInputArg::class.java)) {
                    result.putSerializable("input", this.input as Serializable)
                } else {
                    throw UnsupportedOperationException(RouteSearchConditionInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToRouteSearchCondition) return false

            if (input != other.input) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        override public fun toString(): String =
            "ToRouteSearchCondition(input=$input)"
    }

    /**
     * Wraps a ValdeVanInputArg as given, without narrowing the constructor type, and bundles it
     * under the same "input" key as most of the other directions.
     */
    class ToValdeVan(
        public val input: ValdeVanInputArg,
    ) : NavDirections {
        override public val actionId: Int = R.id.action_navi_top_to_route_bookmark

        override public val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ValdeVanInputArg::class.java)) {
                    result.putParcelable("input", this.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ValdeVanInputArg::class.java)) {
                    result.putSerializable("input", this.input as Serializable)
                } else {
                    throw UnsupportedOperationException(ValdeVanInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToValdeVan) return false

            if (input != other.input) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        override public fun toString(): String = "ToValdeVan(input=$input)"
    }

    /**
     * Unlike the other directions, its Bundle key is "poiSearchTypeParameter" rather than "input";
     * only the FromNavi case can be passed in, although the property exposes the general
     * PoiSearchTypeParameter type.
     */
    class ToPoiSearch(
        poiSearchTypeParameter: PoiSearchTypeParameter.FromNavi,
    ) : NavDirections {
        public val poiSearchTypeParameter: PoiSearchTypeParameter = poiSearchTypeParameter

        override public val actionId: Int = R.id.action_navi_top_to_poi_search

        override public val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // If PoiSearchTypeParameter is Parcelable, every case, FromNavi included, is
                // stored as Parcelable; the cast then cannot fail because the declared type
                // already implements the interface.
                if (Parcelable::class.java.isAssignableFrom(PoiSearchTypeParameter::class.java)) {
                    result.putParcelable("poiSearchTypeParameter", this.poiSearchTypeParameter as
                            Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PoiSearchTypeParameter::class.java)) {
                    result.putSerializable("poiSearchTypeParameter", this.poiSearchTypeParameter as Serializable)
                } else {
                    throw UnsupportedOperationException(PoiSearchTypeParameter::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToPoiSearch) return false

            // Compares the widened property, so two ToPoiSearch built from equal FromNavi values
            // are equal.
            if (poiSearchTypeParameter != other.poiSearchTypeParameter) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = poiSearchTypeParameter.hashCode()
            return result
        }

        override public fun toString(): String =
            "ToPoiSearch(poiSearchTypeParameter=$poiSearchTypeParameter)"
    }

    /**
     * Carries the RouteSummaryInputArg for the summary screen; any subtype of it can be passed,
     * unlike the narrowed constructors of ToRouteSearchCondition, ToPoiSearch and ToWebView.
     */
    class ToRouteSummary(
        public val input: RouteSummaryInputArg,
    ) : NavDirections {
        override public val actionId: Int = R.id.action_navi_top_to_route_summary

        override public val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)) {
                    result.putParcelable("input", this.input as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)) {
                    result.putSerializable("input", this.input as Serializable)
                } else {
                    throw UnsupportedOperationException(RouteSummaryInputArg::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToRouteSummary) return false

            if (input != other.input) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        override public fun toString(): String = "ToRouteSummary(input=$input)"
    }

    /**
     * Only a WebViewInputArg.PageType can be supplied, while the input property and the Bundle
     * logic use WebViewInputArg, so equals and toString see the stored PageType through the wider
     * type.
     */
    class ToWebView(
        input: WebViewInputArg.PageType,
    ) : NavDirections {
        public val input: WebViewInputArg = input

        override public val actionId: Int = R.id.action_navi_top_to_web_view

        override public val arguments: Bundle
            @SuppressWarnings("CheckResult")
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

        override public fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToWebView) return false

            if (input != other.input) return false

            return true
        }

        override public fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        override public fun toString(): String = "ToWebView(input=$input)"
    }

    public companion object
}
