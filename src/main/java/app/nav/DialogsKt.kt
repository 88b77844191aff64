/*
 * Fragment extensions that build and show Material dialogs, one a single-choice list and one a
 * text input field. Each does nothing when the fragment has no context. Each resolves TextValue
 * texts against that context and wires this package's small callback classes as button and
 * selection handlers. Each ties dismissal to the fragment's view lifecycle through dismissOnPause.
 */
package app.nav

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.databinding2.InputFieldBinding
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.lifecycle.dismissOnPause
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import app.style.TextValue
import com.lanretix.naviwalkplus.R

@SuppressLint("CheckResult")
fun Fragment.showSingleChoiceDialog(
        listItems: ArrayList<TextValue>,
        initialSelection: Int,
        @StringRes message : Int?,
        @StringRes title : Int?,
        itemSelectedAction: (position: Int) -> Unit
) {
    context?.let { c ->
        UiEvent(c).apply {
            title?.let { title(it) }
            message?.let { message(it) }
            val items = listItems.map { it.resolve(c) }
            // Because waitForPositiveButton is false, picking an item reports its position and
            // dismisses the dialog at once.
            val selectionAction = ListItemSelectedAction(this, itemSelectedAction)
            // The library's single-choice list: it checks initialSelection, enables the positive
            // button only when an item is preselected, and updates an existing single-choice list
            // in place instead of replacing it.
            listItemsSingleChoice(
                items = items,
                initialSelection = initialSelection,
                waitForPositiveButton = false,
                selection = selectionAction,
            )
            // With a null owner, branch 0 of ClickActionLambda invokes nothing.
            negativeButton(R.string.button_cancel, click = ClickActionLambda(0, null, this))
            // The label reaches the fragment, since inside apply this refers to the dialog.
            dismissOnPause(this@showSingleChoiceDialog.viewLifecycleOwner)
        }.show()
    }
}

@SuppressLint("CheckResult")
fun Fragment.showTextInputDialog(
        @StringRes title: Int?,
        @StringRes positive: Int = R.string.button_confirm,
        parameter: InputTextDialogParameter,
        completeAction: (String) -> Unit
) {
    context?.let { c ->
        UiEvent(c).apply {
            val binding: InputFieldBinding = InputFieldBinding.inflate(LayoutInflater.from(c))
            binding.inputEditText.apply {
                context?.let { editTextContext ->
                    inputType = parameter.mode.inputType
                    // Text area mode shows three fixed lines on a dark background with no top
                    // padding, and every other mode shows one line with the background removed.
                    if (parameter.mode == MapPreset.TEXT_AREA) {
                        maxLines = 3
                        setLines(3)
                        setBackgroundColor(editTextContext.getColor(R.color.area_dark))
                        setPadding(paddingLeft, 0, paddingRight, paddingBottom)
                    } else {
                        maxLines = 1
                        setLines(1)
                        background = null
                    }
                }
            }
            binding.setCounterMaxLength(parameter.maxLength)
            binding.hint = parameter.hintText?.resolve(c)
            binding.text = parameter.preFillText?.resolve(c)
            binding.inputEditText.addTextChangedListener(InputErrorWatcher(parameter, binding, c, this))
            title(title)
            // Confirm passes the field text to completeAction unless it is blank and empty input
            // is not allowed.
            positiveButton(positive, click = InputCompleteAction(binding, parameter, completeAction))
            negativeButton(R.string.button_cancel)
            customView(view = binding.root)
            dismissOnPause(viewLifecycleOwner)
            // Once the dialog is shown, all text is selected, so typing replaces any prefilled
            // value.
            onShow { binding.inputEditText.selectAll() }
        }.show()
    }
}
