package app.nav

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.databinding2.InputFieldBinding
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.dialog.attach
import app.dialog.customView
import app.dialog.onShow
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import app.ui.callbacks.MultiActionFunction
import ui.dialog.DialogListUtils
import ui.dialog.SingleChoiceAdapter
import app.style.TextValue
import com.lanretix.naviwalkplus.R

/**
 * Does nothing while the fragment has no context. Labels are resolved once, when the dialog is
 * built.
 */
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
            // The selection callback runs before the dialog is dismissed.
            val selectionAction = ListItemSelectedAction(this, itemSelectedAction)
            // As written this condition can never hold, so no index is rejected here
            if (initialSelection < -1 && initialSelection >= items.size) {
                throw IllegalArgumentException("Initial selection $initialSelection must be between -1 and the size of your items array ${items.size}")
            }
            // An existing list adapter is reused instead of being replaced.
            if (DialogListUtils.getRecyclerAdapter(this) != null) {
                Log.w("MaterialDialogs", "Prefer calling updateListItemsSingleChoice(...) over listItemsSingleChoice(...) again.")
                // A non-single-choice adapter throws IllegalStateException via error().
                when (val adapter = DialogListUtils.getRecyclerAdapter(this)) {
                    is SingleChoiceAdapter -> {
                        adapter.setItems(items)
                        adapter.setSelectionAction(selectionAction)
                        adapter.notifyDataSetChanged()
                    }
                    else ->   error("updateListItemsSingleChoice(...) can't be used before you've created a single choice list dialog.")
                }

            } else {
                // Any index of 0 or above counts as a selection. -1 means no item is preselected.
                setActionButtonEnabled(WhichButton.POSITIVE, initialSelection > -1)
                val choices: List<CharSequence> = items
                val disabledIndices: IntArray? = null
                val selectedIndex = initialSelection
                val waitForPositiveButton = false
                val selectionListener = selectionAction
                val currentSelection: Int = -1
                val previousSelection: Int = -1
                DialogListUtils.setRecyclerAdapter(this, SingleChoiceAdapter(
                        this,
                        choices,
                        disabledIndices,
                        selectedIndex,
                        waitForPositiveButton,
                        selectionListener,
                        currentSelection,
                        previousSelection
                ))
            }
            negativeButton(R.string.button_cancel, MultiActionFunction(this, 6))
            // viewLifecycleOwner throws if the fragment's view has not been created.
            attach(this@showSingleChoiceDialog.viewLifecycleOwner)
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
    // Does nothing while the fragment has no context.
    context?.let { c ->
        UiEvent(c).apply {
            val binding: InputFieldBinding = InputFieldBinding.inflate(LayoutInflater.from(c))
            binding.inputEditText.apply {
                context?.let { editTextContext ->
                    inputType = parameter.mode.inputType
                    // A text area shows three lines, a tinted background and no top padding. Other
                    // modes stay single-line with no background.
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
            binding.setMaxLength(parameter.maxLength)
            binding.hint = parameter.hintText?.resolve(c)
            binding.text = parameter.preFillText?.resolve(c)
            // The watcher is added after the prefill, so the prefilled text does not trigger it.
            binding.inputEditText.addTextChangedListener(InputErrorWatcher(parameter, binding, c, this))
            title(title)
            positiveButton(positive, InputCompleteAction(binding, parameter, completeAction))
            negativeButton(R.string.button_cancel)
            customView(view = binding.root)
            attach(viewLifecycleOwner)
            // Selecting everything lets typing replace the prefilled text.
            onShow { binding.inputEditText.selectAll() }
        }.show()
    }
}
