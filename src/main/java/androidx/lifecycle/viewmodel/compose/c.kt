package androidx.lifecycle.viewmodel.compose

import androidx.activity.result.ActivityResultCallback
import delegates.PropertyDelegate
import fitness.permission.PostNotificationDelegation
import functional.Callback
import messaging.ChatMessage
import flow.mapping.PermissionResult
import flow.mapping.PermissionType
import flow.mapping.PermissionViewModel
import reflect.PropertyRef
import app.util.json.JsonHelper

/**
 * What a holds depends on the entry point: a ChatMessage for accept and a
 * PostNotificationDelegation for onActivityResult.
 */
class c(val a: Any?) : PropertyDelegate, Callback, ActivityResultCallback<Any?> {
    override fun accept(value: Any?) {
        // Nullable cast, so a null value is logged as "null" instead of throwing.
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

    override fun onActivityResult(value: Any?) {
        val granted = value as Boolean
        val vm = (a as PostNotificationDelegation).viewModel.value as PermissionViewModel
        // A refusal is reported as Denied for POST_NOTIFICATIONS, and neither result carries a
        // payload.
        vm.emitRequestResult(
            PermissionType.POST_NOTIFICATIONS,
            if (granted) PermissionResult.Granted(null) else PermissionResult.Denied(null),
        )
    }

    override fun getValue(thisRef: Any?, property: PropertyRef<*>): Any? {
        return SavedStateHandleSaverKt.b(property, a, thisRef)
    }
}
