/*
 * Keeps a switch row's views in step with a CommonListSwitchUiModel and turns taps on the row into
 * switch changes. setSwitchItem, the checked-state LiveData callback and invalidateAll each set a
 * bit in dirtyFlags under the object lock and ask for a rebind. executeBindings then takes and
 * clears those bits and updates only the views tied to them: 0x1 means the checked state changed,
 * 0x2 means a new item and 0x4 means a full rebind. Taps on the root layout reach onClick through
 * clickListener, which reads the current item and acts on its enable type.
 */
package app.databinding2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.lifecycle.LiveData
import app.adapters.bindSelectableItemBackground
import app.adapters.bindSrc
import app.adapters.bindText
import app.adapters.setGoneUnless
import app.callback.ClickHandler
import app.commonlist.CommonListSwitchUiModel
import app.style.ColorValue
import app.style.TextValue
import app.util.CommonUtils
import com.google.android.material.switchmaterial.SwitchMaterial

class SwitchItemBindingImpl private constructor(component: DataBindingComponent?, root: View, bindings: Array<Any?>) : SwitchItemBinding(component, root, bindings[4] as SwitchMaterial, bindings[1] as ImageView, bindings[2] as TextView, bindings[3] as TextView), ClickHandler.ClickCallback {
	/**
	 * Maps five views from the layout to match the casts in the primary constructor: 0 is the root
	 * layout, 1 the icon, 2 the title, 3 the subtitle and 4 the switch.
	 */
	constructor(root: View, component: DataBindingComponent?) : this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, null))

	val rootLayout: ConstraintLayout
	val clickListener = ClickHandler(this)
	/**
	 * Starts with every bit set, so the object counts as dirty before init runs; init then narrows
	 * it to 0x4 through invalidateAll.
	 */
	var dirtyFlags: Long = -1

	init {
		switchView.setTag(null)
		iconView.setTag(null)
		titleView.setTag(null)
		rootLayout = bindings[0] as ConstraintLayout
		rootLayout.setTag(null)
		subtitleView.setTag(null)
		setRootTag(root)
		invalidateAll()
	}

	override fun hasPendingBindings(): Boolean {
		synchronized(this) {
			if (dirtyFlags != 0L) return true
		}
		return false
	}

	override fun invalidateAll() {
		synchronized(this) {
			dirtyFlags = 0x4
		}
		requestRebind()
	}

	public override fun onFieldChange(localFieldId: Int, localFieldObj: Any?, fieldId: Int): Boolean {
		when (localFieldId) {
			// executeBindings registers only slot 0, which is the checkedState LiveData.
			0 -> return onChangeCheckedStateValue(localFieldObj as LiveData<Boolean>?, fieldId)
		}
		return false
	}

	private fun onChangeCheckedStateValue(CheckedStateLiveData: LiveData<Boolean>?, fieldId: Int): Boolean {
		when (fieldId) {
			// Only field id 0 sets the checked bit; any other id returns false, so no rebind
			// follows.
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x1
				}
				return true
			}
		}
		return false
	}

	override fun setVariable(variableId: Int, variable: Any?): Boolean {
		var variableSet = true
		when (variableId) {
			24 -> setSwitchItem(variable as CommonListSwitchUiModel?)
			else -> variableSet = false
		}
		return variableSet
	}

	override fun setSwitchItem(SwitchItem: CommonListSwitchUiModel?) {
		this.mSwitchItem = SwitchItem
		synchronized(this) {
			dirtyFlags = dirtyFlags or 0x2
		}
		notifyPropertyChanged(24)
		super.requestRebind()
	}

	public override fun executeBindings() {
		var dirtyFlagsLocal: Long = 0
		synchronized(this) {
			// Reading and clearing the bits in one locked step means a change that arrives during
			// this pass sets a fresh bit and gets its own rebind instead of being lost.
			dirtyFlagsLocal = dirtyFlags
			dirtyFlags = 0
		}
		var ImbaButtonModelIconId: Int? = null
		var switchItem: CommonListSwitchUiModel? = this.mSwitchItem
		var boolean : Boolean = false
		var imbaButtonModelTitleTextValueInt0: Int = 0
		var imbaButtonModelHasSubText: Boolean = false
		var ImbaButtonModelTitle: TextValue? = null
		var ImbaButtonModelTextColor: ColorValue.ResourceColor? = null
		var ImbaButtonModelHasIcon: Boolean = false
		var ImbaButtonModelIsInteractive: Boolean = false
		var ImbaButtonModelSubTitleTextValueBoolean0SwitchViewAndroidUseMaterialThemeColorsBoolean: TextValue? = null
		var CheckedStateValue: Boolean? = null
		var CheckedStateLiveData: LiveData<Boolean>? = null
		// Example: after a first bind, setSwitchItem leaves 0x2, so this block and the 0x6 views
		// run but the 0x4 listener step is skipped. A checked-state change leaves only 0x1, so
		// only the switch's checked state is read again.
		if ((dirtyFlagsLocal and 0x7L) != 0L) {
			if ((dirtyFlagsLocal and 0x6L) != 0L) {
				if (switchItem != null) {
					boolean  = switchItem.isEnabledType
					imbaButtonModelHasSubText = switchItem.hasSubText
					ImbaButtonModelTextColor = switchItem.textColor
					ImbaButtonModelIsInteractive = switchItem.isInteractive
					ImbaButtonModelHasIcon = switchItem.hasIcon
					ImbaButtonModelIconId = switchItem.iconId
					ImbaButtonModelTitle = switchItem.mainText
					ImbaButtonModelSubTitleTextValueBoolean0SwitchViewAndroidUseMaterialThemeColorsBoolean = switchItem.subtext
				}
				if (ImbaButtonModelTextColor != null) {
					imbaButtonModelTitleTextValueInt0 = ImbaButtonModelTextColor.resolve(getRoot().getContext())
				}
			}
			if (switchItem != null) {
				CheckedStateLiveData = switchItem.checkedState
			}
			// Registering again on each pass moves the observer to the new item's LiveData, or
			// drops it when the item or its LiveData is null.
			updateLiveDataRegistration(0, CheckedStateLiveData)
			if (CheckedStateLiveData != null) {
				CheckedStateValue = CheckedStateLiveData.getValue()
			}
		}
		if ((dirtyFlagsLocal and 0x7L) != 0L) {
			// safeUnbox turns a missing value into false, so a null item or a null LiveData value
			// shows the switch as off.
			CompoundButtonBindingAdapter.setChecked(switchView, ViewDataBinding.safeUnbox(CheckedStateValue))
		}
		if ((dirtyFlagsLocal and 0x6L) != 0L) {
			switchView.setEnabled(boolean)
			iconView.bindSrc(ImbaButtonModelIconId)
			iconView.setGoneUnless(ImbaButtonModelHasIcon)
			titleView.setTextColor(imbaButtonModelTitleTextValueInt0)
			titleView.bindText(ImbaButtonModelTitle)
			rootLayout.bindSelectableItemBackground(ImbaButtonModelIsInteractive)
			subtitleView.setGoneUnless(imbaButtonModelHasSubText)
			subtitleView.bindText(ImbaButtonModelSubTitleTextValueBoolean0SwitchViewAndroidUseMaterialThemeColorsBoolean)
		}
		if ((dirtyFlagsLocal and 0x4L) != 0L) {

			// The listener is attached only on a full rebind, because onClick reads mSwitchItem at
			// tap time.
			rootLayout.setOnClickListener(clickListener)
		}
	}

	override fun onClick(sourceId: Int) {
		val SwitchItem: CommonListSwitchUiModel? = this.mSwitchItem
		if (SwitchItem != null) {
			val ImbaButtonModelEnableType = SwitchItem.enableType
			when (ImbaButtonModelEnableType) {
				is CommonListSwitchUiModel.EnableType.Enabled -> {
					val CheckedStateLiveData = SwitchItem.checkedLiveData
					// Flips the current value, stores it and hands the new value to the item's
					// action.
					val newCheckedState: Boolean = !livedata.requireLiveValue(CheckedStateLiveData)
					CheckedStateLiveData.value = newCheckedState
					val onCheckedChangeAction = ImbaButtonModelEnableType.onCheckedChangeAction
					onCheckedChangeAction.invoke(newCheckedState)
				}
				CommonListSwitchUiModel.EnableType.Disabled -> {}
				is CommonListSwitchUiModel.EnableType.DisabledAndItemClickable -> {
					// This type leaves the checked state alone and only runs the item's click
					// action.
					val AppUtilInvokeOnClickActionOfImbaButtonModelEnableTypeDisabledAndItemClickable= ImbaButtonModelEnableType.onClickAction
					AppUtilInvokeOnClickActionOfImbaButtonModelEnableTypeDisabledAndItemClickable.invoke()
				}
			}
		}
	}
}
