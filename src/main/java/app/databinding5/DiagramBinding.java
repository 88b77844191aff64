/*
 * Declares the holder for a layout holding a single RecyclerView bound to a tab-item view model.
 * One local observable-field slot is reserved for a subclass to watch a value on that model. A
 * subclass supplies setDiagram.
 */
package app.databinding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaTabItemViewModel;

public abstract class DiagramBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listView;

  @Bindable
  public SydeLiaTabItemViewModel mDiagram;

  public DiagramBinding(Object _bindingComponent, View _root,
      RecyclerView listView) {
    // One slot is reserved, so a subclass's onFieldChange can only see local field id 0.
    super(_bindingComponent, _root, 1);
    this.listView = listView;
  }

  public abstract void setDiagram(@Nullable SydeLiaTabItemViewModel diagram);
}
