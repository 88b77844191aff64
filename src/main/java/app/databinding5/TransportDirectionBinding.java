/*
 * Declares the holder for a transport-direction screen with a list, an included loading layout and
 * an included toolbar, bound to a TransportDirectionViewModel. Its constructor takes the included
 * bindings first and the binding component last. Two observable slots are reserved;
 * TransportDirectionContentBinding uses them to watch the loading and toolbar bindings.
 */
package app.databinding5;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionViewModel;

import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;

public abstract class TransportDirectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView listView;

  /**
   * The included loading layout's binding, which is given the model's loading state during
   * binding.
   */
  @NonNull
  public final DetailViewBinding loadingBinding;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  /**
   * Set through setDirection so that the subclass marks it dirty; executeBindings reads it once
   * per pass.
   */
  @Bindable
  public TransportDirectionViewModel mDirection;

  public TransportDirectionBinding(DetailViewBinding loadingBinding, ToolbarBinding toolbarBinding,
      View _root, RecyclerView listView, Object _bindingComponent) {
    // Two local slots are reserved: 0 for the loading binding and 1 for the toolbar binding in the
    // subclass.
    super(_bindingComponent, _root, 2);
    this.listView = listView;
    this.loadingBinding = loadingBinding;
    this.toolbarBinding = toolbarBinding;
  }

  public abstract void setDirection(@Nullable TransportDirectionViewModel direction);
}
