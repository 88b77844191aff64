/*
 * Declares the holder for a bus-location row in the stop list, with a start line view, an end line
 * view and two bindable models. The stop model drives the row's and lines' colours, and the
 * bus-location model drives the row's info. SydeLiaDiagramItemBinding maps the rest of the row and
 * implements both setters. The static inflate creates the row from its layout.
 */
package app.databinding5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.naviwalkplus.diagram.R;
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.BusLocationItemUiModel;
import com.lanretix.naviwalkplus.diagram.stopstationlist.tabitem.diagram.SydeLiaDiagramTabUiModel.DiagramItemUiModel;

public abstract class SydeLiaDiagramBinding extends ViewDataBinding {
  /**
   * Stored by setStopModel in the subclass, which also flags it dirty; assigning it directly does
   * not trigger a rebind.
   */
  @Bindable
  public DiagramItemUiModel stopModel;

  @Bindable
  public BusLocationItemUiModel diagramModel;

  public static final int defaultFlag = 0x0;

  @NonNull
  public final View startView;

  @NonNull
  public final View endView;

  public SydeLiaDiagramBinding(Object _bindingComponent, View _root,
      View startView, View endView) {
    // The row watches no observable fields, so no local slots are reserved.
    super(_bindingComponent, _root, 0);
    this.startView = startView;
    this.endView = endView;
  }

  @NonNull
  public static SydeLiaDiagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The null component means the default binding component is used; inflateInternal returns
    // whichever binding class that layout maps to.
    return ViewDataBinding.inflateInternal(inflater, R.layout.diagram_item_bus_location, root,
        attachToRoot, null);
  }

  public abstract void setStopModel(@Nullable DiagramItemUiModel model);

  public abstract void setDiagramModel(@Nullable BusLocationItemUiModel model);
}
