/*
 * Builds and shows MaterialDialog instances (imported as UiEvent) for an activity or a fragment,
 * either from UI models or from explicit arguments. Every show function ends in
 * buildAndShowDialog. It sets the title, the message, an optional image view and the buttons. It
 * then either turns off auto-dismiss or ties the dialog to the owner's lifecycle through
 * dismissOnPause and attachToLifecycle. The activity path uses the activity as both context and
 * lifecycle owner. The fragment path uses the fragment's context and its view lifecycle owner. The
 * cancel action is registered on the finished dialog, and show is the last call.
 */
package app.nav

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.customview.customView
import app.databinding2.StatusBinding
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.lifecycle.dismissOnPause
import app.route.ui.DialogUiModel
import app.route.ui.ErrorDialogUiModel
import app.style.TextValue
import app.ui.image.ImageSource

/**
 * Wraps block, the owner's lifecycle and this dialog in a DismissWhenPausedAction and registers it
 * as a dismiss listener, so nothing runs at attach time; buildAndShowDialog calls it only in its
 * auto-dismiss branch.
 */
fun UiEvent.attachToLifecycle(owner: LifecycleOwner, block: (UiEvent) -> Unit) {

    val lifecycle = owner.lifecycle

    // Inside run, this is the action, so the labelled this@attachToLifecycle is needed to reach
    // the dialog.
    DismissWhenPausedAction(lifecycle, block, this).run {
        // onDismiss keeps the action with the dialog's dismiss listeners and installs the
        // listener that runs them.
        this@attachToLifecycle.onDismiss(this)
    }

}

/**
 * The model's imageSource is not forwarded and the defaults pass null, so activity dialogs never
 * get the image view; onDismissByPauseAction stays null.
 */
fun AppCompatActivity.showActivityDialog(uiModel: DialogUiModel) {

    this.showActivityDialogWithDefaults(
        messageText = uiModel.messageText,
        titleText = uiModel.titleText,
        positiveButtonRes = uiModel.positiveButtonRes,
        positiveButtonAction = uiModel.positiveButtonAction,
        negativeButtonRes = uiModel.negativeButtonRes,
        negativeButtonAction = uiModel.negativeButtonAction,
        neutralButtonRes = uiModel.neutralButtonRes,
        neutralButtonAction = uiModel.neutralButtonAction,
        cancelAction = uiModel.cancelAction,
        isDismissManually = uiModel.isDismissManually
    )
}

/**
 * Unlike the activity version, this forwards imageSource; onDismissByPauseAction still keeps its
 * null default, so attachToLifecycle is not used.
 */
fun Fragment.showFragmentDialog(uiModel: DialogUiModel) {

    this.showFragmentDialogWithDefaults(
        messageText = uiModel.messageText,
        titleText = uiModel.titleText,
        imageSource = uiModel.imageSource,
        positiveButtonRes = uiModel.positiveButtonRes,
        positiveButtonAction = uiModel.positiveButtonAction,
        negativeButtonRes = uiModel.negativeButtonRes,
        negativeButtonAction = uiModel.negativeButtonAction,
        neutralButtonRes = uiModel.neutralButtonRes,
        neutralButtonAction = uiModel.neutralButtonAction,
        cancelAction = uiModel.cancelAction,
        isDismissManually = uiModel.isDismissManually
    )
}

/**
 * Negative and neutral resources keep their null defaults, so only a positive button appears. The
 * same cancelOrButtonClickAction runs on click and on cancel. isDismissManually is fixed to false,
 * so pause handling and onDismissByPauseAction apply.
 */
fun Fragment.showErrorDialog(errorDialogUiModel: ErrorDialogUiModel) {

    this.showFragmentDialogWithDefaults(
        messageText = errorDialogUiModel.message,
        titleText = errorDialogUiModel.title,
        positiveButtonRes = errorDialogUiModel.buttonRes,
        positiveButtonAction = errorDialogUiModel.cancelOrButtonClickAction,
        cancelAction = errorDialogUiModel.cancelOrButtonClickAction,
        isDismissManually = false,
        onDismissByPauseAction = errorDialogUiModel.onDismissByPauseAction
    )
}

/**
 * Every callback defaults to a no-op and every button except the positive one defaults to absent;
 * imageSource is always null on this path.
 */
fun AppCompatActivity.showActivityDialogWithDefaults(
    messageText: TextValue,
    titleText: TextValue? = null,
    // 既定のボタン文言の文字列リソースID
    @StringRes positiveButtonRes: Int? = 2131952255,
    positiveButtonAction: (UiEvent) -> Unit = { /* do nothing */ },
    @StringRes negativeButtonRes: Int? = null,
    negativeButtonAction: (UiEvent) -> Unit = { /* do nothing */ },
    @StringRes neutralButtonRes: Int? = null,
    neutralButtonAction: (UiEvent) -> Unit = { /* do nothing */ },
    cancelAction: (UiEvent) -> Unit = { /* do nothing */ },
    isDismissManually: Boolean = false,
    onDismissByPauseAction: ((UiEvent) -> Unit)? = null
) {

    buildAndShowDialog(
        context = this,
        owner = this,
        messageText = messageText,
        titleText = titleText,
        imageSource = null,
        positiveButtonRes = positiveButtonRes,
        positiveButtonAction = positiveButtonAction,
        negativeButtonRes = negativeButtonRes,
        negativeButtonAction = negativeButtonAction,
        neutralButtonRes = neutralButtonRes,
        neutralButtonAction = neutralButtonAction,
        cancelAction = cancelAction,
        isDismissManually = isDismissManually,
        onDismissByPauseAction = onDismissByPauseAction
    )
}

fun Fragment.showFragmentDialogWithDefaults(
    messageText: TextValue,
    titleText: TextValue? = null,
    imageSource: ImageSource? = null,
    // 既定のボタン文言の文字列リソースID
    @StringRes positiveButtonRes: Int? = 2131952255,
    positiveButtonAction: (UiEvent) -> Unit = { /* do nothing */ },
    @StringRes negativeButtonRes: Int? = null,
    negativeButtonAction: (UiEvent) -> Unit = { /* do nothing */ },
    @StringRes neutralButtonRes: Int? = null,
    neutralButtonAction: (UiEvent) -> Unit = { /* do nothing */ },
    cancelAction: (UiEvent) -> Unit = { /* do nothing */ },
    isDismissManually: Boolean = false,
    onDismissByPauseAction: ((UiEvent) -> Unit)? = null
) {

    // When the fragment is detached, context is null and nothing is shown, with no error.
    // viewLifecycleOwner is read, so the fragment's view must exist at call time; the dialog then
    // follows the view's lifecycle.
    context?.let { context ->
        buildAndShowDialog(
            context = context,
            owner = this.viewLifecycleOwner,
            messageText = messageText,
            titleText = titleText,
            imageSource = imageSource,
            positiveButtonRes = positiveButtonRes,
            positiveButtonAction = positiveButtonAction,
            negativeButtonRes = negativeButtonRes,
            negativeButtonAction = negativeButtonAction,
            neutralButtonRes = neutralButtonRes,
            neutralButtonAction = neutralButtonAction,
            cancelAction = cancelAction,
            isDismissManually = isDismissManually,
            onDismissByPauseAction = onDismissByPauseAction
        )
    }
}

/**
 * Every button callback receives the dialog itself, so an action can dismiss it; that matters when
 * isDismissManually is true.
 */
fun buildAndShowDialog(
    context: Context,
    owner: LifecycleOwner,
    messageText: TextValue,
    titleText: TextValue?,
    imageSource: ImageSource?,
    @StringRes positiveButtonRes: Int?,
    positiveButtonAction: (UiEvent) -> Unit,
    @StringRes negativeButtonRes: Int?,
    negativeButtonAction: (UiEvent) -> Unit,
    @StringRes neutralButtonRes: Int?,
    neutralButtonAction: (UiEvent) -> Unit,
    cancelAction: (UiEvent) -> Unit,
    isDismissManually: Boolean,
    onDismissByPauseAction: ((UiEvent) -> Unit)?
) {

    val eventListener = UiEvent(context).apply {

        // Inside run, resolve is called on the TextValue while title binds to the dialog from
        // apply; a null title skips the call.
        titleText?.run { title(text = resolve(context)) }

        message(text = messageText.resolve(context))

        // 画像を設定します
        imageSource?.run {
            val layoutInflater = LayoutInflater.from(context)
            // The binding is inflated without a parent; status takes the image source and its root
            // becomes the dialog's custom view.
            val binding: StatusBinding = StatusBinding.inflate(layoutInflater)
            binding.status = imageSource
            customView(view = binding.root)
        }

        // positiveButton is called even when positiveButtonRes is null, unlike the negative and
        // neutral buttons below; this is the dialog from apply.
        positiveButton(positiveButtonRes) { positiveButtonAction.invoke(this) }

        if (negativeButtonRes != null) {

            negativeButton(negativeButtonRes) { negativeButtonAction.invoke(this) }
        }

        if (neutralButtonRes != null) {

            // ニュートラルボタンの文言を設定します
            @Suppress("DEPRECATION")
            neutralButton(neutralButtonRes) { neutralButtonAction.invoke(this) }
        }

        if (isDismissManually) {

            // Button clicks no longer close the dialog, so the actions must dismiss it; pause
            // dismissal and onDismissByPauseAction are skipped.
            noAutoDismiss()

        } else {

            dismissOnPause(owner)

            // The pause action is attached only when one is given, wrapped so it receives the
            // dismissed dialog.
            onDismissByPauseAction?.let { nonNullAction ->

                this.attachToLifecycle(owner) { nonNullAction.invoke(it) }
            }
        }
    }

    // Fires on cancellation, such as back press or an outside touch, not on a plain dismiss;
    // cancelAction gets this same instance.
    eventListener.onCancel { cancelAction(eventListener) }

    eventListener.show()
}
