/*
 * Binds a RouteHistoryListItemUiModel onto the history row and drives the included divider binding
 * alongside it. setItem sets dirty bit 0x2, invalidateAll sets 0x4, and a change reported by the
 * divider sets 0x1. executeBindings clears the bits under the lock, rebinds the row views when 0x2
 * or 0x4 is set, and always ends by running the divider's pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner also reach the divider, so the two bindings stay in
 * step.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.databinding2.BooleanBindingBase;
import app.ui.image.DrawableValue;
import app.routehistory2.RouteHistoryListItemUiModel;
import app.ui.routemodel.RouteHistoryListItemBaseUiModel;
import app.style.TextValue;

public final class SummaryBindingImpl extends SummaryBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // There are eleven slots in all: the root at index 0 includes the divider layout, whose
    // binding goes in slot 7, and the id table maps three more views to slots 8 to 10.
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(0, new String[] {"uicommon_list_divider"}, new int[] {7}, new int[] {2131493178});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297236, 8);
    sViewsWithIds.put(2131297233, 9);
    sViewsWithIds.put(2131297235, 10);
  }

  public SummaryBindingImpl(Object bindingComponent, View root, BooleanBindingBase divider,
      TextView titleView, ConstraintLayout container, TextView subtitleView, ImageView iconView,
      TextView valueView, TextView unitView) {
    super(bindingComponent, root, divider, titleView, container, subtitleView, iconView, valueView,
        unitView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // The child is invalidated too, so it rebinds in full when executeBindingsOn runs at the end
    // of the next pass.
    divider.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the divider counts as pending work for this row even when this binding's own
    // flags are clear.
    if (divider.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 24 matches the id that setItem passes to notifyPropertyChanged; any other id returns false.
    if (24 == variableId) {
      setItem((RouteHistoryListItemUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable RouteHistoryListItemUiModel Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(24);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeDivider((BooleanBindingBase) object, fieldId);
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that LiveData inside the divider binding is observed with the same owner as
    // this row.
    divider.setLifecycleOwner(lifecycleOwner);
  }

  private boolean onChangeDivider(BooleanBindingBase Divider, int fieldId) {
    // Only fieldId 0 sets bit 0x1 and asks for a rebind; other field ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TextValue itemGetBaseUiModelTime = null;
    TextValue itemGetBaseUiModelRouteMethodText = null;
    RouteHistoryListItemUiModel item = mItem;
    String itemGetBaseUiModelTitle = null;
    RouteHistoryListItemBaseUiModel itemBaseUiModel = null;
    DrawableValue itemGetBaseUiModelRouteMethodIcon = null;
    String itemGetBaseUiModelUnUseSectionListText = null;
    boolean itemGetBaseUiModelHasUnUseSectionList = false;

    // 0x6 means item or full invalidation. A divider-only change sets 0x1, which fails this mask,
    // so the row views are left alone and only executeBindingsOn at the end does work.
    if ((dirtyFlags & 0x6L) != 0) {



                // A null item or null base model leaves every local at null or false:
                // setItem(null) sets 0x2, and all six views are bound with null or false.
                if (item != null) {
                    // read item.baseUiModel
                    itemBaseUiModel = item.getBaseUiModel();
                }


                if (itemBaseUiModel != null) {
                    // read item.baseUiModel.routeMethodText
                    itemGetBaseUiModelRouteMethodText = itemBaseUiModel.getRouteMethodText();
                    // read item.baseUiModel.routeMethodIcon
                    itemGetBaseUiModelRouteMethodIcon = itemBaseUiModel.getRouteMethodIcon();
                    // read item.baseUiModel.unUseSectionListText
                    itemGetBaseUiModelUnUseSectionListText = itemBaseUiModel.getUnUseSectionListText();
                    // read item.baseUiModel.time
                    itemGetBaseUiModelTime = itemBaseUiModel.getTime();
                    // read item.baseUiModel.hasUnUseSectionList
                    itemGetBaseUiModelHasUnUseSectionList = itemBaseUiModel.getHasUnUseSectionList();
                    // read item.baseUiModel.title
                    itemGetBaseUiModelTitle = itemBaseUiModel.getTitle();
                }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      // title and unUseSectionListText are plain Strings and go through the library
      // TextViewBindingAdapter, while the TextValue fields use the app's bindText.
      TextViewBindingAdapter.setText(this.titleView, itemGetBaseUiModelTitle);
      ViewBindingsKt.setGoneUnless(this.container, itemGetBaseUiModelHasUnUseSectionList);
      TextViewBindingAdapter.setText(this.subtitleView, itemGetBaseUiModelUnUseSectionListText);
      ImageBindingsKt.bindDrawableValue(this.iconView, itemGetBaseUiModelRouteMethodIcon);
      TextBindingsKt.bindText(this.valueView, itemGetBaseUiModelRouteMethodText);
      TextBindingsKt.bindText(this.unitView, itemGetBaseUiModelTime);
    }
    // Runs on every pass whatever the flags, so the divider's own pending changes are applied
    // together with the row.
    executeBindingsOn(divider);
  }
  // dirty flag
  public long mDirtyFlags;
  /* flag mapping
      flag 0 (0x1L): divider
      flag 1 (0x2L): item
      flag 2 (0x4L): null
  flag mapping end*/
}
