/*
 * Keeps a dialog's display state as LiveData: a current Status plus separate LiveData for the
 * error message, button name, listener and empty message. Every change goes through updateStatus,
 * which copies a status's fields into the matching detail LiveData before publishing the status
 * itself. The detail LiveData start with no value, and the status starts at the constructor's
 * initialStatus.
 */
package app.route.ui

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.style.ColorValue
import app.style.TextValue

class ErrorDialogViewModel(
    initialStatus: Status = Status.LoadingStatus,
    background: ColorValue.ResourceColor = ColorValue.ResourceColor(android.R.color.transparent)
) {
    /**
     * The transparent resource color is the default; it is exposed under the wider ColorValue
     * type.
     */
    val background: ColorValue = background

    sealed class Status {
        object IdleStatus : Status()

        object LoadingStatus : Status()

        /**
         * The default message and button texts are fixed resources; a null listener means no
         * action is attached.
         */
        data class ErrorStatus(
            val message: TextValue = TextValue.ResourceText(2131951941),
            val buttonName: TextValue = TextValue.ResourceText(2131951942),
            val listener: Listener? = null
        ) : Status() {
            override fun toString(): String =
                "Error(message=$message, buttonName=$buttonName, listener=$listener)"
        }

        class EmptyStatus : Status() {
            val message: TextValue = TextValue.stringResource(2131951939)

            /**
             * Equality depends only on message, and every instance builds message from the same
             * resource, so instances compare by that text value rather than by identity.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is EmptyStatus) return false
                return message == other.message
            }

            override fun hashCode(): Int = message.hashCode()

            override fun toString(): String = "Empty(message=$message)"
        }
    }

    interface Listener {
        fun onAction()
    }

    private val statusLiveData: MutableLiveData<Status> = MutableLiveData(initialStatus)
    val status: LiveData<Status> = statusLiveData

    private val listenerLiveData: MutableLiveData<Listener?> = MutableLiveData()
    val listener: LiveData<Listener?> = listenerLiveData

    private val messageLiveData: MutableLiveData<TextValue> = MutableLiveData()
    val message: LiveData<TextValue> = messageLiveData

    private val buttonNameLiveData: MutableLiveData<TextValue?> = MutableLiveData()
    val buttonName: LiveData<TextValue?> = buttonNameLiveData
    
    private val emptyMessageLiveData: MutableLiveData<TextValue> = MutableLiveData()
    val emptyMessage: LiveData<TextValue> = emptyMessageLiveData

    fun showErrorDialog(
        @StringRes message: Int = 2131951941,
        listener: Listener? = null
    ) {
        // The message argument goes through stringResource while the button label is always the
        // same ResourceText; a null listener is stored as null.
        updateStatus(
            Status.ErrorStatus(
                TextValue.stringResource(message),
                TextValue.ResourceText(2131951942),
                listener
            )
        )
    }

    fun showLoading() {
        updateStatus(Status.IdleStatus)
    }

    fun hide() {
        updateStatus(Status.LoadingStatus)
    }

    fun updateStatus(newStatus: Status) {
        // ステータスの内容を表示用の各 LiveData に振り分ける
        when(newStatus) {
            is Status.ErrorStatus -> {
                messageLiveData.value = newStatus.message
                buttonNameLiveData.value = newStatus.buttonName
                listenerLiveData.value = newStatus.listener
            }

            is Status.EmptyStatus -> {
                // An Empty status touches only emptyMessage, so the error message, button name and
                // listener keep their previous values.
                emptyMessageLiveData.value = newStatus.message
            }

            else -> { /* do nothing */ }
        }

        // Set last, so an observer of status already finds the detail LiveData updated; Idle and
        // Loading statuses change only this value. Assigning value must happen on the main thread,
        // as LiveData requires.
        statusLiveData.value = newStatus
    }
}
