/*
 * Shows a confirmation dialog over the edit screen by copying the current success state with a new
 * dialog model and pushing that copy back to the view model.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit

import nodelist.ItemClickAction
import app.ui.callbacks2.ButtonActionHandler
import com.lanretix.naviwalkplus.R
import route.evtatec.ActionLambda
import app.route.ui.ComposeDialogUiModel
import app.style.TextValue

class ErrorStateHandler(
    private val receiver: EvtaTecEditViewModel
): (EvtaTecEditState.SuccessState) -> Unit {
    /**
     * Cancel and dismiss close over the state passed in here, while the confirm button builds a
     * fresh handler on each click. Every other field of the state is kept unchanged by copy.
     */
    override fun invoke(state: EvtaTecEditState.SuccessState) {
        // The numbers passed to the action classes select which action each one runs.
        receiver.setState(
            state.copy(
                dialogUiModel = ComposeDialogUiModel(
                    messageText = TextValue.resolveText(
                        R.string.aview_error_transfer_alarm_edit_confirm
                    ),
                    positiveButtonRes = R.string.AT040201,
                    positiveButtonAction = { ButtonActionHandler(receiver, 2)() },
                    negativeButtonRes = R.string.common_button_cancel,
                    negativeButtonAction = ActionLambda(0, receiver, state),
                    dismissAction = ItemClickAction(1, receiver, state)
                )
            )
        )
    }
}
