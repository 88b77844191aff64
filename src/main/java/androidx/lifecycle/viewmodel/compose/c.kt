/*
 * Class c holds one value `a` and reads it differently for each interface it implements. accept
 * treats `a` as a ChatMessage and logs whether its campaign or experiment was already impressed.
 * onActivityResult treats it as a PostNotificationDelegation and passes the notification
 * permission outcome to its view model. If `a` has the wrong type for the method called, the cast
 * throws ClassCastException.
 */
package androidx.lifecycle.viewmodel.compose

import androidx.activity.result.ActivityResultCallback
import fitness.permission.PostNotificationDelegation
import io.reactivex.functions.Consumer
import message.ChatMessage
import flow.mapping.PermissionResult
import flow.mapping.PermissionType
import flow.mapping.PermissionViewModel
import app.util.json.JsonHelper
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class c(val a: Any?) : ReadOnlyProperty<Any?, Any?>, Consumer<Any?>, ActivityResultCallback<Boolean> {
    override fun accept(value: Any?) {
        // A null value is not rejected here; it shows up as "null" in the logged text.
        val impressed = value as Boolean?
        val message = a as ChatMessage
        when (message.kind) {
            ChatMessage.Kind.VANILLA_PAYLOAD -> {
                JsonHelper.logInfo("Already impressed campaign ${message.campaign.id} ? : $impressed")
            }
            ChatMessage.Kind.EXPERIMENTAL_PAYLOAD -> {
                JsonHelper.logInfo("Already impressed experiment ${message.experiment.id} ? : $impressed")
            }
        }
    }

    override fun onActivityResult(value: Boolean) {
        val granted = value as Boolean
        val vm: PermissionViewModel = (a as PostNotificationDelegation).viewModel
        // A refused permission becomes Denied and a granted one becomes Granted, both with a null
        // argument.
        vm.emitRequestResult(
            PermissionType.POST_NOTIFICATIONS,
            if (granted) PermissionResult.Granted(null) else PermissionResult.Denied(null),
        )
    }

    // The saved value itself, whatever the property (lifecycle-viewmodel-compose's saveable).
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        return a
    }
}
