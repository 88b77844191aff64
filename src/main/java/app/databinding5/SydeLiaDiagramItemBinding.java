/*
 * Binds a stop-list row to two models: a stop model for the background, selectable foreground and
 * line colours, and a bus-location model for the destination name, congestion icon, remaining time
 * and line alpha. Each setter sets its own dirty bit and requests a rebind. executeBindings takes
 * the bits under the lock and reapplies only the group a set bit selects. A full invalidation
 * selects both groups. Neither model is observed for changes, so new values appear only when a
 * setter or invalidateAll is called.
 */
package app.databinding5;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.BusLocationItemUiModel;
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabUiModel.DiagramItemUiModel;

import app.adapters.ImageBindingsKt;
import app.adapters.TextBindingsKt;
import app.adapters.ViewBindingsKt;
import app.style.ColorValue;
import app.style.TextValue;
import app.ui.image.DrawableValue;

public final class SydeLiaDiagramItemBinding extends SydeLiaDiagramBinding {
  /**
   * Maps two views without binding tags, a guideline and an image, to slots 7 and 8 of the
   * nine-slot array.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * Bit 0x1 marks a new stop model, 0x2 a new bus-location model and 0x4 a full rebind.
   */
  public long mDirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView timeText;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296856, 7);
    sViewsWithIds.put(2131296456, 8);
  }

  public SydeLiaDiagramItemBinding(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // Nine slots: 0 is the root, 1 to 6 are tagged views, and 7 and 8 come from sViewsWithIds.
    this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  // Takes the views mapped once so they can be handed to the super constructor.
  private SydeLiaDiagramItemBinding(View root, DataBindingComponent bindingComponent,
      Object[] bindings) {
    super(bindingComponent, root
        , (View) bindings[1]
        , (View) bindings[2]
        );
    // These views are not kept; only their types are checked.
    ImageView imageView = (ImageView) bindings[8];
    Guideline guideline = (Guideline) bindings[7];
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.infoLayout = (LinearLayout) bindings[3];
    this.infoLayout.setTag(null);
    this.nameText = (TextView) bindings[4];
    this.nameText.setTag(null);
    this.iconView = (ImageView) bindings[5];
    this.iconView.setTag(null);
    this.timeText = (TextView) bindings[6];
    this.timeText.setTag(null);
    this.startView.setTag(null);
    this.endView.setTag(null);
    // After the mapped views' tags are cleared, the root's tag is set to point at this binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside both masks, 0x5 and 0x6, so it rebinds both groups.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 4 and 2 are the ids that setStopModel and setDiagramModel report through
    // notifyPropertyChanged; any other id returns false.
    if (4 == variableId) {
      setStopModel((DiagramItemUiModel) variable);
    }
    else if (2 == variableId) {
      setDiagramModel((BusLocationItemUiModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no local field change needs a rebind.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    DiagramItemUiModel stopModel = null;
    ColorValue stopModelRootBackgroundColor = null;
    boolean stopModelIsSelectable = false;
    ColorValue stopModelLineBackgroundColor = null;
    boolean stopModelHasDepartureLine = false;
    BusLocationItemUiModel diagramModel = null;
    boolean diagramModelInfoVisible = false;
    TextValue diagramModelNameTextValue = null;
    boolean diagramModelIsIconVisible = false;
    boolean diagramModelIsNameVisible = false;
    float diagramModelAlpha = 0;
    TextValue diagramModelContentDescription = null;
    DrawableValue diagramModelIconDrawable = null;
    TextValue diagramModelTimeTextValue = null;
    boolean diagramModelIsTimeVisible = false;
    synchronized(this) {
      // Taking and clearing the flags under the lock keeps a change that lands during binding for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    stopModel = this.stopModel;
    diagramModel = this.diagramModel;
    // Selected by a new stop model (0x1) or a full rebind (0x4). A change of only the bus-location
    // model skips this group.
    if ((dirtyFlags & 0x5L) != 0) {
      if (stopModel != null) {
        stopModelRootBackgroundColor = stopModel.getBackgroundColor();
        stopModelLineBackgroundColor = stopModel.getDepartureLineColor();
        // The selectable foreground follows getHasTime.
        stopModelIsSelectable = stopModel.getHasTime();
        stopModelHasDepartureLine = stopModel.getHasDepartureLine();
      }

      // With a null stop model the colours are null, the foreground is not selectable and
      // hasDepartureLine is false, so endView is made invisible.
      ViewBindingsKt.bindBackgroundColor(this.rootLayout, stopModelRootBackgroundColor);
      ViewBindingsKt.bindSelectableItemBackgroundToForeground(this.rootLayout, stopModelIsSelectable);
      ViewBindingsKt.bindBackgroundColor(this.startView, stopModelLineBackgroundColor);
      ViewBindingsKt.bindBackgroundColor(this.endView, stopModelLineBackgroundColor);
      ViewBindingsKt.setInvisibleUnless(this.endView, stopModelHasDepartureLine);
    }
    // Selected by a new bus-location model (0x2) or a full rebind (0x4).
    if ((dirtyFlags & 0x6L) != 0) {
      if (diagramModel != null) {
        diagramModelInfoVisible = diagramModel.getHasAnyValue();
        diagramModelNameTextValue = diagramModel.getDestinationName();
        diagramModelIsIconVisible = diagramModel.getHasBusCongestionIcon();
        diagramModelIsNameVisible = diagramModel.getHasDestinationName();
        diagramModelAlpha = diagramModel.getLineAlpha();
        diagramModelContentDescription = diagramModel.getCongestionContentDescription();
        diagramModelIconDrawable = diagramModel.getBusCongestionIcon();
        diagramModelTimeTextValue = diagramModel.getRemainingTime();
        diagramModelIsTimeVisible = diagramModel.getHasRemainingTime();
      }

      ViewBindingsKt.setGoneUnless(this.infoLayout, diagramModelInfoVisible);
      ViewBindingsKt.setGoneUnless(this.nameText, diagramModelIsNameVisible);
      // The name text is bound together with a line-spacing value of 1.8f.
      TextBindingsKt.bindLineSpacing(this.nameText, diagramModelNameTextValue, 1.8f);
      ImageBindingsKt.bindContentDescription(this.iconView, diagramModelContentDescription);
      ImageBindingsKt.bindDrawableValue(this.iconView, diagramModelIconDrawable);
      ViewBindingsKt.setGoneUnless(this.iconView, diagramModelIsIconVisible);
      ViewBindingsKt.setGoneUnless(this.timeText, diagramModelIsTimeVisible);
      TextBindingsKt.bindText(this.timeText, diagramModelTimeTextValue);
      // View.setAlpha exists only from API 11. With a null bus-location model the alpha stays 0,
      // so both line views are set fully transparent.
      if (getBuildSdkInt() >= 11) {

          this.startView.setAlpha(diagramModelAlpha);
          this.endView.setAlpha(diagramModelAlpha);
      }
    }
  }

  @Override
  public final void setStopModel(@Nullable DiagramItemUiModel stopModel) {
    this.stopModel = stopModel;
    synchronized(this) {
      // Bit 0x1 reruns only the stop-model group, leaving the bus-location views as they were.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public final void setDiagramModel(@Nullable BusLocationItemUiModel diagramModel) {
    this.diagramModel = diagramModel;
    synchronized(this) {
      // Bit 0x2 reruns only the bus-location group.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
}
