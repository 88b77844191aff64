/*
 * Resolves data-binding objects for the single map_copyright_view layout and translates bindable
 * ids to names. getDataBinder turns an app-wide layout resource id into a local index through
 * layoutIdIndex. It requires a tag on the root view and builds a StateTextBinding only when that
 * tag equals the expected tag string. getLayoutId runs the other way, from tag to resource id, and
 * collectDependencies names the base adapters mapper as this mapper's dependency.
 */
package com.lanretix.naviwalkplus.mapdomain;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.StateTextBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get yields 0 for an absent key, so local indices start at 1 and 0 means the
   * layout does not belong here.
   */
  public static final SparseIntArray layoutIdIndex = new SparseIntArray(1);

  static {
    layoutIdIndex.put(R.layout.map_copyright_view, 1);
  }

  public static final class MapDomainLayoutIds {
    public static final HashMap<String, Integer> layoutTags = new HashMap<>(1);

    static {
      layoutTags.put("layout/map_copyright_view_0", R.layout.map_copyright_view);
    }
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    // A layout id missing from the index gives 0 and goes straight to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly; any other non-null tag, for example one ending in _1
          // instead of _0, throws instead of returning null.
          if("layout/map_copyright_view_0".equals(tag)) {
            return new StateTextBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for map_copyright_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag is checked, and every path through this variant returns null or
    // throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = MapDomainLayoutIds.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = MapDomainBrIds.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static final class MapDomainBrIds {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(2);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "stateHolder");
    }
  }
}
