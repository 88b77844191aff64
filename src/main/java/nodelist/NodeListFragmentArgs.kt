/*
 * Navigation arguments for the node list screen, read back from a Bundle under the key "inputArg".
 */
package nodelist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg
import java.io.Serializable

/**
 * @param inputArg 画面遷移時引数
 */
data class NodeListFragmentArgs(
    val inputArg: NodeListInputArg,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NodeListFragmentArgs {
            // The class loader is set so that the bundle can unparcel the app's own
            // NodeListInputArg class.
            bundle.setClassLoader(NodeListFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("inputArg")) {
                throw IllegalArgumentException("Required argument \"inputArg\" is missing and does not have an android:defaultValue")
            }
            // The check is on the type, not the value, so for a given build it either always
            // passes or always throws.
            if (!Parcelable::class.java.isAssignableFrom(NodeListInputArg::class.java) &&
                !Serializable::class.java.isAssignableFrom(NodeListInputArg::class.java)
            ) {
                throw UnsupportedOperationException(
                    NodeListInputArg::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A null stored under the key throws IllegalArgumentException; a value of another type
            // fails the cast with ClassCastException.
            val inputArg = bundle.get("inputArg") as NodeListInputArg?
                ?: throw IllegalArgumentException("Argument \"inputArg\" is marked as non-null but was passed a null value.")
            return NodeListFragmentArgs(inputArg)
        }
    }
}
