/*
 * Wraps each navigation from the route detail screen in a NavDirections object that pairs a fixed
 * action id with one argument value. A caller builds one of the nested classes with its input
 * object and passes it to navigation. Navigation reads actionId to choose the action and reads
 * arguments to get a new Bundle holding that input. Every nested class has the same shape: one
 * constructor value, a Bundle built after checking whether the value's declared type is Parcelable
 * or Serializable, and equals, hashCode and toString based only on that value. No state is shared
 * between the classes.
 */
package com.lanretix.naviwalkplus.route.routedetail

import android.os.Bundle
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections

import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.TransportInformationInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.sydelia.SydeLiaListInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.minoto.MinoToDetailInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.CarRouteFareInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.ValdeVanInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteMapInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.RouteSummaryInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.SlideRouteSearchInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.TrainRouteFareInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.route.EvtaTecSettingInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

import java.io.Serializable

/**
 * Serves only as a namespace: the private constructor means no instance of the outer class can be
 * made, so callers build the nested classes directly.
 */
@StabilityInferred(parameters = 1)
class RouteDetailDirections private constructor() {
    /**
     * Declares no members, so nothing is reached through it here.
     */
    companion object

    /**
     * Unlike every other class in this file, it stores its value under the key "inputArg", so the
     * receiving screen must read that key and not "input".
     */
    class ToSlideRouteSearchSummaryDirections(
        val inputArg: SlideRouteSearchInputArg
    ) : NavDirections {
        /**
         * Fixed per class, and every class here returns a different literal. Navigation tells
         * these directions apart only by this value, so a change must keep it in step with the
         * action it is meant to select.
         */
        override val actionId: Int get() = 2131297505

        /**
         * This is a getter, so each read builds a new Bundle from the current value. Nothing is
         * cached, and changing a returned Bundle does not affect later reads.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            // The test runs on the declared class, not on the runtime object, so every instance
            // takes the same branch. If the type implemented both interfaces, Parcelable is
            // checked first and wins.
            if (Parcelable::class.java.isAssignableFrom(SlideRouteSearchInputArg::class.java)) {
                // The cast succeeds because the declared type has just been shown to implement
                // Parcelable and the value is non-null.
                bundle.putParcelable("inputArg", this.inputArg as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SlideRouteSearchInputArg::class.java)){
                bundle.putSerializable("inputArg", this.inputArg as Serializable)
            } else {
                // Reached only when the declared type implements neither interface. The exception
                // is thrown when arguments is read, not when the object is constructed.
                throw UnsupportedOperationException(SlideRouteSearchInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            return bundle
        }

        /**
         * Equality depends only on the payload. The identity check is a shortcut, the type check
         * rejects other direction classes, and then inputArg's own equals decides. For example,
         * two separate instances built from equal inputs compare equal.
         */
        public override fun equals(other: `kotlin`.Any?): Boolean {
            if(this === other) {
                return true
            }
            if(other !is ToSlideRouteSearchSummaryDirections) {
                return false
            }
            if(this.inputArg != other.inputArg) {
                return false
            }
            return true
        }

        /**
         * Uses only inputArg's hash, so instances that are equal under equals also hash alike, as
         * hash-based collections require.
         */
        public override fun hashCode(): Int {
            var result = inputArg.hashCode()
            return result
        }

        /**
         * The printed text depends on inputArg's own toString.
         */
        public override fun toString(): String = "ToSlideRouteSearchSummary(inputArg=${this.inputArg})"
    }

    /**
     * Same layout as the class above, except the value is stored under "input", the key every
     * remaining class uses.
     */
    class ToRouteMapDirections(
        val input: RouteMapInputArg
    ) : NavDirections {
        override val actionId: Int get() = 2131297494

        /**
         * RouteMapInputArg's declared class picks the put method. A type that is neither
         * Parcelable nor Serializable makes every read of this getter throw.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(RouteMapInputArg::class.java)) {
                bundle.putParcelable("input", this.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RouteMapInputArg::class.java)){
                bundle.putSerializable("input", this.input as Serializable)
            } else {
                throw UnsupportedOperationException(RouteMapInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        public override fun equals(other: `kotlin`.Any?): Boolean {
            if(this === other) {
                return true
            }
            // A ToRouteMapDirections never equals an instance of another class here, even one
            // holding the same value, because this check fails first.
            if(other !is ToRouteMapDirections) {
                return false
            }
            if(this.input != other.input) {
                return false
            }
            return true
        }

        public override fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        public override fun toString(): String = "ToRouteMap(input=${this.input})"
    }

    /**
     * Directions to the stop station list, carrying a SydeLiaListInputArg under "input".
     */
    class ToSydeLiaListDirections(
        val input: SydeLiaListInputArg
    ) : NavDirections {
        /**
         * Must stay distinct from the other classes' literals, since navigation separates these
         * directions only by this value and the Bundle.
         */
        override val actionId: Int get() = 2131297508

        /**
         * The receiving screen must read "input" with the get method that matches the branch taken
         * here, Parcelable or Serializable.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(SydeLiaListInputArg::class.java)) {
                bundle.putParcelable("input", this.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SydeLiaListInputArg::class.java)){
                bundle.putSerializable("input", this.input as Serializable)
            } else {
                throw UnsupportedOperationException(SydeLiaListInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        public override fun equals(other: `kotlin`.Any?): Boolean {
            if(this === other) {
                return true
            }
            if(other !is ToSydeLiaListDirections) {
                return false
            }
            if(this.input != other.input) {
                return false
            }
            return true
        }

        public override fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        public override fun toString(): String = "ToSydeLiaList(input=${this.input})"
    }

    /**
     * The payload type here is DiagramDetailInput rather than an ...InputArg type, but the Bundle
     * key is still "input".
     */
    class ToDiagramDetailDirections(
        val input: DiagramDetailInput
    ) : NavDirections {
        override val actionId: Int get() = 2131297450

        override val arguments: Bundle get() {
            val bundle = Bundle()
            // If DiagramDetailInput implements neither interface, the else branch throws on every
            // read of arguments, for every instance.
            if (Parcelable::class.java.isAssignableFrom(DiagramDetailInput::class.java)) {
                bundle.putParcelable("input", this.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DiagramDetailInput::class.java)){
                bundle.putSerializable("input", this.input as Serializable)
            } else {
                throw UnsupportedOperationException(DiagramDetailInput::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        public override fun equals(other: `kotlin`.Any?): Boolean {
            if(this === other) {
                return true
            }
            if(other !is ToDiagramDetailDirections) {
                return false
            }
            // Delegates to DiagramDetailInput's equals. If that type compares by identity, two
            // separate inputs with the same content make these directions unequal.
            if(this.input != other.input) {
                return false
            }
            return true
        }

        public override fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        public override fun toString(): String = "ToDiagramDetail(input=${this.input})"
    }

    class ToTransportInformationDirections(
        val input: TransportInformationInputArg
    ) : NavDirections {
        override val actionId: Int get() = 2131297511

        /**
         * Rebuilt on each read, so reading arguments twice gives two separate Bundles with the
         * same content.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(TransportInformationInputArg::class.java)) {
                bundle.putParcelable("input", this.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TransportInformationInputArg::class.java)){
                bundle.putSerializable("input", this.input as Serializable)
            } else {
                throw UnsupportedOperationException(TransportInformationInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        public override fun equals(other: `kotlin`.Any?): Boolean {
            if(this === other) {
                return true
            }
            if(other !is ToTransportInformationDirections) {
                return false
            }
            if(this.input != other.input) {
                return false
            }
            return true
        }

        /**
         * Mirrors equals: only input is hashed, so the result is exactly input.hashCode() with
         * nothing mixed in.
         */
        public override fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        public override fun toString(): String = "ToTranportInformation(input=${this.input})"
    }

    /**
     * Directions to the route bookmark screen, carrying a ValdeVanInputArg under "input".
     */
    class ToValdeVanDirections(
        val input: ValdeVanInputArg
    ) : NavDirections {
        override val actionId: Int get() = 2131297489

        override val arguments: Bundle get() {
            val bundle = Bundle()
            // Only ValdeVanInputArg's declared class decides the branch. A runtime subclass that
            // adds Parcelable is still stored through whichever interface the declared class has,
            // or throws if the declared class has neither.
            if (Parcelable::class.java.isAssignableFrom(ValdeVanInputArg::class.java)) {
                bundle.putParcelable("input", this.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ValdeVanInputArg::class.java)){
                bundle.putSerializable("input", this.input as Serializable)
            } else {
                throw UnsupportedOperationException(ValdeVanInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        public override fun equals(other: `kotlin`.Any?): Boolean {
            if(this === other) {
                return true
            }
            // Rejects any object that is not a ToValdeVanDirections before comparing payloads.
            // After this check, other is smart-cast, so reading other.input cannot fail.
            if(other !is ToValdeVanDirections) {
                return false
            }
            if(this.input != other.input) {
                return false
            }
            return true
        }

        public override fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        public override fun toString(): String = "ToValdeVan(input=${this.input})"
    }

    /**
     * Directions to the transfer alarm setting screen, carrying a EvtaTecSettingInputArg
     * under "input".
     */
    class ToEvtaTecSettingDirections(
        val input: EvtaTecSettingInputArg
    ) : NavDirections {
        override val actionId: Int get() = 2131297515

        override val arguments: Bundle get() {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(EvtaTecSettingInputArg::class.java)) {
                bundle.putParcelable("input", this.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EvtaTecSettingInputArg::class.java)){
                bundle.putSerializable("input", this.input as Serializable)
            } else {
                throw UnsupportedOperationException(EvtaTecSettingInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        public override fun equals(other: `kotlin`.Any?): Boolean {
            if(this === other) {
                return true
            }
            // A null other fails this type check, so equals(null) returns false without reaching
            // the payload comparison.
            if(other !is ToEvtaTecSettingDirections) {
                return false
            }
            if(this.input != other.input) {
                return false
            }
            return true
        }

        public override fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        public override fun toString(): String = "ToEvtaTecSetting(input=${this.input})"
    }

    class ToTrainRouteFareDirections(
        val input: TrainRouteFareInputArg
    ) : NavDirections {
        override val actionId: Int get() = 2131297510

        /**
         * Stores TrainRouteFareInputArg under "input". The screen that receives it must read it
         * back with the method matching the put used here.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(TrainRouteFareInputArg::class.java)) {
                bundle.putParcelable("input", this.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(TrainRouteFareInputArg::class.java)){
                bundle.putSerializable("input", this.input as Serializable)
            } else {
                throw UnsupportedOperationException(TrainRouteFareInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        public override fun equals(other: `kotlin`.Any?): Boolean {
            if(this === other) {
                return true
            }
            if(other !is ToTrainRouteFareDirections) {
                return false
            }
            if(this.input != other.input) {
                return false
            }
            return true
        }

        /**
         * Directions built from the same TrainRouteFareInputArg object compare equal and return
         * identical hashes.
         */
        public override fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        public override fun toString(): String = "ToTrainRouteFare(input=${this.input})"
    }

    class ToCarRouteFareDirections(
        val input: CarRouteFareInputArg
    ) : NavDirections {
        override val actionId: Int get() = 2131297447

        override val arguments: Bundle get() {
            val bundle = Bundle()
            // Checked against CarRouteFareInputArg's declared class. A type that meets neither
            // interface makes every read of arguments throw UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(CarRouteFareInputArg::class.java)) {
                bundle.putParcelable("input", this.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CarRouteFareInputArg::class.java)){
                bundle.putSerializable("input", this.input as Serializable)
            } else {
                throw UnsupportedOperationException(CarRouteFareInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        public override fun equals(other: `kotlin`.Any?): Boolean {
            if(this === other) {
                return true
            }
            // Only another ToCarRouteFareDirections can pass. The comparison below then depends
            // entirely on CarRouteFareInputArg's equals.
            if(other !is ToCarRouteFareDirections) {
                return false
            }
            if(this.input != other.input) {
                return false
            }
            return true
        }

        public override fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        public override fun toString(): String = "ToCarRouteFare(input=${this.input})"
    }

    class ToRouteSummaryPopupDirections(
        val input: RouteSummaryInputArg
    ) : NavDirections {
        /**
         * Each class reports its own literal, and this one is returned only by
         * ToRouteSummaryPopupDirections.
         */
        override val actionId: Int get() = 2131297500

        override val arguments: Bundle get() {
            val bundle = Bundle()
            // Follows the same Parcelable-first order as the other classes, so the put method used
            // is fixed by RouteSummaryInputArg's declared interfaces.
            if (Parcelable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)) {
                bundle.putParcelable("input", this.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RouteSummaryInputArg::class.java)){
                bundle.putSerializable("input", this.input as Serializable)
            } else {
                throw UnsupportedOperationException(RouteSummaryInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        public override fun equals(other: `kotlin`.Any?): Boolean {
            if(this === other) {
                return true
            }
            if(other !is ToRouteSummaryPopupDirections) {
                return false
            }
            if(this.input != other.input) {
                return false
            }
            return true
        }

        /**
         * Equal directions share input.hashCode(). Because the hash changes if input's own hash
         * changes, a mutable input stored in a hashed set could become unreachable.
         */
        public override fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        public override fun toString(): String = "ToRouteSummaryPopupToInclusive(input=${this.input})"
    }

    /**
     * Directions to the operation information detail, carrying an
     * MinoToDetailInputArg under "input".
     */
    class ToMinoToDetailDirections(
        val input: MinoToDetailInputArg
    ) : NavDirections {
        override val actionId: Int get() = 2131297473

        override val arguments: Bundle get() {
            val bundle = Bundle()
            // MinoToDetailInputArg goes under "input" through whichever interface its declared
            // class implements, checking Parcelable before Serializable.
            if (Parcelable::class.java.isAssignableFrom(MinoToDetailInputArg::class.java)) {
                bundle.putParcelable("input", this.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MinoToDetailInputArg::class.java)){
                bundle.putSerializable("input", this.input as Serializable)
            } else {
                throw UnsupportedOperationException(MinoToDetailInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        public override fun equals(other: `kotlin`.Any?): Boolean {
            if(this === other) {
                return true
            }
            if(other !is ToMinoToDetailDirections) {
                return false
            }
            // Payload equality alone decides the result once the type check has passed.
            if(this.input != other.input) {
                return false
            }
            return true
        }

        public override fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        public override fun toString(): String = "ToMinoToDetail(input=${this.input})"
    }

    class ToWebViewDirections(
        val input: WebViewInputArg
    ) : NavDirections {
        /**
         * Like every class here, it returns a constant literal, so two instances always report the
         * same action regardless of their input.
         */
        override val actionId: Int get() = 2131297516

        override val arguments: Bundle get() {
            val bundle = Bundle()
            // The Bundle holds only WebViewInputArg under "input". Nothing else from this object
            // is passed to the destination.
            if (Parcelable::class.java.isAssignableFrom(WebViewInputArg::class.java)) {
                bundle.putParcelable("input", this.input as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(WebViewInputArg::class.java)){
                bundle.putSerializable("input", this.input as Serializable)
            } else {
                throw UnsupportedOperationException(WebViewInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        public override fun equals(other: `kotlin`.Any?): Boolean {
            if(this === other) {
                return true
            }
            if(other !is ToWebViewDirections) {
                return false
            }
            if(this.input != other.input) {
                return false
            }
            return true
        }

        /**
         * Hashes input alone, which keeps hashCode consistent with equals above.
         */
        public override fun hashCode(): Int {
            var result = input.hashCode()
            return result
        }

        /**
         * The text depends only on WebViewInputArg's own toString, so anything that type prints
         * also appears in this string.
         */
        public override fun toString(): String = "ToWebView(input=${this.input})"
    }
}
