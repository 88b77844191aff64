/*
 * Resolves data-binding objects for four map UI layouts and translates bindable ids to names.
 * layoutIdIndex first turns a layout resource id into a local index from 1 to 4. The root view
 * must carry a tag, and each case builds its binding only if the tag equals that layout's expected
 * string; otherwise it throws. The fragment map layout is assembled step by step here rather than
 * through a single constructor call. getLayoutId maps tags back to resource ids, and
 * collectDependencies lists three other mappers.
 */
package com.lanretix.naviwalkplus.mapui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.MapControlButtonBinding;
import app.ui.binding2.MapuiCompassViewBinding;
import app.ui.binding2.MapuiFragmentMapBinding;
import app.ui.binding2.MapuiSettingButtonBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Lookups on this SparseIntArray return 0 for unknown layouts, which is why local indices begin
   * at 1.
   */
  public static final SparseIntArray layoutIdIndex = new SparseIntArray(4);

  static {
    layoutIdIndex.put(R.layout.mapui_compass_view, 1);
    layoutIdIndex.put(R.layout.mapui_current_location_view, 2);
    layoutIdIndex.put(R.layout.mapui_fragment_map, 3);
    layoutIdIndex.put(R.layout.mapui_setting_button, 4);
  }

  public static final class MapUiLayoutIds {
    public static final HashMap<String, Integer> layoutTags = new HashMap<>(4);

    static {
      layoutTags.put("layout/mapui_compass_view_0", R.layout.mapui_compass_view);
      layoutTags.put("layout/mapui_current_location_view_0", R.layout.mapui_current_location_view);
      layoutTags.put("layout/mapui_fragment_map_0", R.layout.mapui_fragment_map);
      layoutTags.put("layout/mapui_setting_button_0", R.layout.mapui_setting_button);
    }
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the index check, so layouts outside this index never reach this
      // throw.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/mapui_compass_view_0".equals(tag)) {
            return new MapuiCompassViewBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for mapui_compass_view is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/mapui_current_location_view_0".equals(tag)) {
            // The current-location layout is served by MapControlButtonBinding, so the binding
            // class name and the layout name differ here.
            return new MapControlButtonBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for mapui_current_location_view is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/mapui_fragment_map_0".equals(tag)) {
            // Map the layout's views, then clear the root tag and bind
            Object[] bindings = MapuiFragmentMapBinding.mapBindings(component, view, 2, null, MapuiFragmentMapBinding.viewsWithIds);
            // bindings[1] is cast to FrameLayout and handed to the constructor, and bindings[0] is
            // treated as the ConstraintLayout whose tag is cleared below; either cast fails if the
            // layout's view types change.
            MapuiFragmentMapBinding binding = new MapuiFragmentMapBinding(component, view, (FrameLayout) bindings[1]);
            // Setting dirtyFlags to -1 turns on every flag bit, so the first binding pass treats
            // every expression as changed.
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // setRootTag attaches this binding to the root view after the inner layout's tag has
            // been cleared, and invalidateAll then requests the first full bind before the binding
            // is returned.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for mapui_fragment_map is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/mapui_setting_button_0".equals(tag)) {
            return new MapuiSettingButtonBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for mapui_setting_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null; otherwise only views[0] is checked for a tag, and the
    // result is still null for all four layouts.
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
    // A null tag and a tag missing from layoutTags both give 0, so the result cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = MapUiLayoutIds.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 14.
    String tmpVal = MapUiBrIds.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Three mappers are listed: the base adapters mapper, the uicommon module mapper and one
    // further module mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.uicommon.DataBinderMapperImpl());
    result.add(new com.zalritia.databinding.DataBinderMapperImpl());
    return result;
  }

  public static final class MapUiBrIds {
    /**
     * The ids run from 0 to 14 with no gaps, the names are in alphabetical order, and _all sits at
     * 0.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(15);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "error");
      brIdNames.put(2, "hint");
      brIdNames.put(3, "imageSource");
      brIdNames.put(4, "isBold");
      brIdNames.put(5, "latterText");
      brIdNames.put(6, "maxLength");
      brIdNames.put(7, "message");
      brIdNames.put(8, "preFill");
      brIdNames.put(9, "searchText");
      brIdNames.put(10, "stateHolder");
      brIdNames.put(11, "title");
      brIdNames.put(12, "toolbarUiModel");
      brIdNames.put(13, "uiModel");
      brIdNames.put(14, "viewModel");
    }
  }
}
