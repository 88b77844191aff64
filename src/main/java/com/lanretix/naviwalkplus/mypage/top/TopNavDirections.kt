/*
 * Holds the navigation actions fired from the my page top screen, each pairing a navigation graph
 * action id with a Bundle of arguments for its destination. Directions that carry an argument are
 * data classes whose arguments getter builds a new Bundle on every read. It stores the single
 * input under a fixed key, using putParcelable when the declared class implements Parcelable and
 * putSerializable otherwise. If a class implements neither, the getter throws
 * UnsupportedOperationException when the arguments are read, not when the direction is
 * constructed. The two directions without arguments return an empty Bundle.
 */
package com.lanretix.naviwalkplus.mypage.top

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.MyPageNorvoRioRegisterInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.HomeOfficeEditInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.poi.AroundWeatherInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg
import java.io.Serializable
import com.lanretix.naviwalkplus.mypage.R

/**
 * Carries no state of its own; it only groups the direction types, which are referred to as
 * TopNavDirections.ToWebView and so on.
 */
class TopNavDirections {
    /**
     * As a data class, two ToWebView values with equal input are equal and hash alike, so they can
     * be compared by their argument.
     */
    data class ToWebView(val input: WebViewInputArg) : NavDirections {
        override val actionId: Int
            get() = R.id.to_webView

        /**
         * NavDirections arguments are read when the action is performed, and each read allocates a
         * new Bundle, so changes to a returned Bundle do not carry over to the next read.
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // The test checks the declared class WebViewInputArg, not the runtime object, so
                // the branch is the same for every ToWebView. Because input has that type, the
                // cast cannot fail once the test passes.
                if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                    bundle.putParcelable("input", input as Parcelable)
                } else {
                    // Reached only when WebViewInputArg is not Parcelable. Java enums implement
                    // Serializable, so an enum type also passes this check.
                    if (!Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                        throw UnsupportedOperationException(WebViewInputArg::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // Parcelable takes precedence: a type that implements both is always stored
                    // with putParcelable, so the receiving side must read it as Parcelable.
                    bundle.putSerializable("input", input as Serializable)
                }
                return bundle
            }
    }

    /**
     * Uses the same packing rules as ToWebView and stores the argument under the key "input". The
     * destination must read that key in the matching Parcelable or Serializable form.
     */
    data class ToRouteSummary(val input: RouteSummaryInputArg) : NavDirections {
        override val actionId: Int
            get() = R.id.to_routeSummary

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)) {
                    bundle.putParcelable("input", input as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)) {
                        throw UnsupportedOperationException(RouteSummaryInputArg::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("input", input as Serializable)
                }
                return bundle
            }
    }

    /**
     * Unlike the other directions, this one stores its argument under the key "inputArg", matching
     * the property name. The weather destination has to read that key, because reading "input"
     * there would find nothing.
     */
    data class ToPoiAroundWeather(val inputArg: AroundWeatherInputArg) : NavDirections {
        override val actionId: Int
            get() = R.id.to_poiAroundWeather

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AroundWeatherInputArg::class.java)) {
                    bundle.putParcelable("inputArg", inputArg as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(AroundWeatherInputArg::class.java)) {
                        throw UnsupportedOperationException(AroundWeatherInputArg::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("inputArg", inputArg as Serializable)
                }
                return bundle
            }
    }

    /**
     * Packs MinoToListInputArg exactly as ToWebView does; only the class that is checked and the
     * action id differ.
     */
    data class ToMinoToList(val input: MinoToListInputArg) : NavDirections {
        override val actionId: Int
            get() = R.id.to_minoToList

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MinoToListInputArg::class.java)) {
                    bundle.putParcelable("input", input as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(MinoToListInputArg::class.java)) {
                        throw UnsupportedOperationException(MinoToListInputArg::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("input", input as Serializable)
                }
                return bundle
            }
    }

    /**
     * Shares the key "input" with ToMinoToList, so destinations reached from either one read their
     * argument the same way, though the stored types differ.
     */
    data class ToMinoToDetail(val input: MinoToDetailInputArg) : NavDirections {
        override val actionId: Int
            get() = R.id.to_minoToDetail

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MinoToDetailInputArg::class.java)) {
                    bundle.putParcelable("input", input as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(MinoToDetailInputArg::class.java)) {
                        throw UnsupportedOperationException(MinoToDetailInputArg::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("input", input as Serializable)
                }
                return bundle
            }
    }

    /**
     * Uses the same Parcelable-first packing. A MyStationRegisterTopInputArg that is neither
     * Parcelable nor Serializable throws on every read of arguments.
     */
    data class ToMyStationRegisterTop(val input: MyStationRegisterTopInputArg) : NavDirections {
        override val actionId: Int
            get() = R.id.to_myStationRegisterTop

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MyStationRegisterTopInputArg::class.java)) {
                    bundle.putParcelable("input", input as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(MyStationRegisterTopInputArg::class.java)) {
                        throw UnsupportedOperationException(MyStationRegisterTopInputArg::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("input", input as Serializable)
                }
                return bundle
            }
    }

    /**
     * Packs HomeOfficeEditInputArg under "input" with the same precedence, Parcelable before
     * Serializable.
     */
    data class ToHomeOfficeEdit(val input: HomeOfficeEditInputArg) : NavDirections {
        override val actionId: Int
            get() = R.id.to_homeOfficeEdit

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(HomeOfficeEditInputArg::class.java)) {
                    bundle.putParcelable("input", input as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(HomeOfficeEditInputArg::class.java)) {
                        throw UnsupportedOperationException(HomeOfficeEditInputArg::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("input", input as Serializable)
                }
                return bundle
            }
    }

    /**
     * Uses the same packing for DiagramDetailInput, under "input" like most directions here.
     */
    data class ToDiagramDetail(val input: DiagramDetailInput) : NavDirections {
        override val actionId: Int
            get() = R.id.to_diagramDetail

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(DiagramDetailInput::class.java)) {
                    bundle.putParcelable("input", input as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(DiagramDetailInput::class.java)) {
                        throw UnsupportedOperationException(DiagramDetailInput::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("input", input as Serializable)
                }
                return bundle
            }
    }

    /**
     * Packs MyPageNorvoRioRegisterInputArg under "input", and the destination reads it back under
     * that same key.
     */
    data class ToNorvoRioRegisterTop(val input: MyPageNorvoRioRegisterInputArg) : NavDirections {
        override val actionId: Int
            get() = R.id.to_norvoRioRegisterTop

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MyPageNorvoRioRegisterInputArg::class.java)) {
                    bundle.putParcelable("input", input as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(MyPageNorvoRioRegisterInputArg::class.java)) {
                        throw UnsupportedOperationException(MyPageNorvoRioRegisterInputArg::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    bundle.putSerializable("input", input as Serializable)
                }
                return bundle
            }
    }

    /** The My Page settings screen; it takes no arguments. */
    object ToMyPageSetting : NavDirections {
        /**
         * As an object, there is a single shared instance, so every use of ToMyPageSetting is the
         * same value.
         */
        override val actionId: Int
            get() = R.id.to_my_page_setting

        /**
         * Returns a new empty Bundle on each read, so a caller may add to it without affecting
         * later reads.
         */
        override val arguments: Bundle
            get() = Bundle()
    }

    /** The ToDo clear popup, opened from the go-home events; it takes no arguments. */
    class MyPageTodoClearPopup : NavDirections {
        /**
         * This is a plain class rather than an object or data class, so it must be instantiated
         * before use and each instance is equal only to itself.
         */
        override val actionId: Int
            get() = R.id.to_myPageTodoClearPopup

        override val arguments: Bundle
            get() = Bundle()
    }

    /**
     * Empty; it gives a receiver for extension functions declared on TopNavDirections.Companion.
     */
    companion object
}
