/*
 * Models a permission outcome, either granted or denied, that carries an optional call tag saying
 * which request it answers. withCallTag returns a new result of the same kind with that tag.
 */
package flow.mapping

import app.activity.Placeholder

sealed interface PermissionResult {

    object ResultHelper {

        fun withCallTag(result: PermissionResult, callTag: Placeholder): PermissionResult {
            // The when needs no else branch because the interface is sealed, so adding a result
            // kind requires a branch here.
            return when (result) {
                is Granted -> Granted(callTag)
                is Denied -> Denied(callTag)
            }
        }
    }

    val callTag: Placeholder?

    fun withCallTag(callTag: Placeholder): PermissionResult

    data class Granted(override val callTag: Placeholder? = null) :
        PermissionResult {

        override fun withCallTag(callTag: Placeholder): PermissionResult {
            return ResultHelper.withCallTag(this, callTag)
        }
    }

    data class Denied(override val callTag: Placeholder? = null) :
        PermissionResult {

        override fun withCallTag(callTag: Placeholder): PermissionResult {
            return ResultHelper.withCallTag(this, callTag)
        }
    }
}
