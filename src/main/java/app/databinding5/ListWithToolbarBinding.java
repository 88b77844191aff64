/*
 * Declares the holder for a layout with a RecyclerView and an included toolbar binding. One
 * observable slot is reserved; ListWithToolbarContentBinding uses it for changes of the toolbar
 * binding.
 */
package app.databinding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding2.ToolbarBinding;

public abstract class ListWithToolbarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listView;

  /**
   * The included toolbar's own binding, held so that a subclass can invalidate it, run it and pass
   * it the lifecycle owner.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  public ListWithToolbarBinding(Object _bindingComponent, View _root,
      RecyclerView listView, ToolbarBinding toolbarBinding) {
    super(_bindingComponent, _root, 1);
    this.listView = listView;
    this.toolbarBinding = toolbarBinding;
  }
}
