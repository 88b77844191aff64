/*
 * Builds the navigation directions that leave the transport direction screen. Each nested class
 * pairs a fixed action id with one typed argument, packs that argument into a Bundle under a fixed
 * key, and compares by that argument alone. The fragment's ActionNavigator is typed on the empty
 * companion object and exposes it as input. Navigation reads a built direction's actionId and
 * arguments.
 */
package com.lanretix.naviwalkplus.diagram.transportdirection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.domainmodel.appwidget.timetable.DranoTroSettingParameter
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.DiagramDetailInput
import java.io.Serializable

class TransportDirectionDirections {

    /**
     * Empty companion, used as the ActionNavigator type parameter and as the object the fragment
     * exposes as input.
     */
    companion object

    class ToDiagramDetailDirection(val input: DiagramDetailInput) : NavDirections {

        override val actionId: Int
            get() {
                return R.id.actionToDiagramDetailDirection
            }

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The branch is chosen from the declared class, not the runtime value, so
                    // every call takes the same path. Parcelable is tested first, so a type that
                    // is both is stored with putParcelable. The key "input" must match what the
                    // destination reads.
                    when {
                        Parcelable::class.java.isAssignableFrom(DiagramDetailInput::class.java) -> {
                            putParcelable("input", this@ToDiagramDetailDirection.input as Parcelable)
                        }
                        Serializable::class.java.isAssignableFrom(DiagramDetailInput::class.java) -> {
                            putSerializable("input", this@ToDiagramDetailDirection.input as Serializable)
                        }
                        else -> {
                            // Reached only if DiagramDetailInput is neither Parcelable nor
                            // Serializable. It throws when arguments is read, not when the
                            // direction is constructed.
                            throw UnsupportedOperationException(
                                DiagramDetailInput::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                    }
                }
            }

        /**
         * Equality and hash use only input, because actionId is the same for every instance of
         * this class. Two directions with equal inputs therefore compare as the same.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToDiagramDetailDirection) {
                return false
            }
            return input == other.input
        }

        override fun hashCode(): Int {
            return input.hashCode()
        }

        override fun toString(): String {
            return "ToDiagramDetail(input=$input)"
        }
    }

    class ToDranoTroSettingDirection(val parameter: DranoTroSettingParameter) : NavDirections {

        override val actionId: Int
            get() {
                return R.id.actionToDranoTroSettingDirection
            }

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // Same selection as the other direction, keyed "parameter". Because the test
                    // is on DranoTroSettingParameter's class, the cast below cannot fail once the
                    // branch is taken.
                    when {
                        Parcelable::class.java.isAssignableFrom(DranoTroSettingParameter::class.java) -> {
                            putParcelable("parameter", this@ToDranoTroSettingDirection.parameter as Parcelable)
                        }
                        Serializable::class.java.isAssignableFrom(DranoTroSettingParameter::class.java) -> {
                            putSerializable("parameter", this@ToDranoTroSettingDirection.parameter as Serializable)
                        }
                        else -> {
                            throw UnsupportedOperationException(
                                DranoTroSettingParameter::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                    }
                }
            }

        /**
         * As with the other direction, only parameter takes part in equality and hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToDranoTroSettingDirection) {
                return false
            }
            return parameter == other.parameter
        }

        override fun hashCode(): Int {
            return parameter.hashCode()
        }

        override fun toString(): String {
            return "ToDranoTroSetting(parameter=$parameter)"
        }
    }
}
