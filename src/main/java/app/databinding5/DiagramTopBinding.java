/*
 * Declares the holder for a screen with two RecyclerViews, a SearchView and a divider, plus a
 * bindable DiagramTopViewModel. DiagramTopToolbarBinding extends it: it maps these views from the
 * inflated root and turns the model's topListVisible LiveData into the lists' visibility. The
 * single reserved observable slot is the one that subclass uses for topListVisible.
 */
package app.databinding5;

import android.view.View;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopViewModel;

public abstract class DiagramTopBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView topList;

  @NonNull
  public final RecyclerView bottomList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View divider;

  /**
   * Set through setDiagramTop so the subclass can mark it dirty; executeBindings reads it once per
   * pass.
   */
  @Bindable
  public DiagramTopViewModel mDiagramTop;

  public DiagramTopBinding(Object _bindingComponent, View _root,
      RecyclerView topList, RecyclerView bottomList, SearchView searchView, View divider) {
    super(_bindingComponent, _root, 1);
    this.topList = topList;
    this.bottomList = bottomList;
    this.searchView = searchView;
    this.divider = divider;
  }

  public abstract void setDiagramTop(@Nullable DiagramTopViewModel diagramTop);
}
