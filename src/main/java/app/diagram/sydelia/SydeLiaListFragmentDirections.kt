/*
 * Describes the navigation action from the list screen to the transport direction screen. The
 * action packs its one argument into a Bundle under the key "transportDirectionInputArg". The
 * outer class has a private constructor, so only the nested action type is ever created.
 */
package app.diagram.sydelia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import java.io.Serializable
import com.lanretix.naviwalkplus.diagram.R

class SydeLiaListFragmentDirections private constructor() {

    data class ToDiagramTransportDirection(
        val transportDirectionInputArg: TransportDirectionInputArg
    ) : NavDirections {

        /**
         * This is the action id that the navigation controller resolves in the graph.
         */
        override val actionId: Int = R.id.to_diagram_transport_direction

        /**
         * A new Bundle is built on each read. Parcelable is checked first, so a type that
         * implements both interfaces is stored as a Parcelable. A type that implements neither
         * interface throws instead of returning a Bundle.
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                if (Parcelable::class.java.isAssignableFrom(TransportDirectionInputArg::class.java)
                ) {
                    bundle.putParcelable("transportDirectionInputArg", this.transportDirectionInputArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(TransportDirectionInputArg::class.java)
                ) {
                    bundle.putSerializable("transportDirectionInputArg", this.transportDirectionInputArg as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        TransportDirectionInputArg::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return bundle
            }
    }

    companion object
}
