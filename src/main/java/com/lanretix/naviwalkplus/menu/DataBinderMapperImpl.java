/*
 * Resolves data-binding objects for four menu history-edit layouts and translates bindable ids to
 * names. getDataBinder maps a layout resource id to a local index from 1 to 4 through
 * layoutIdIndex and requires a tag on the root view. It constructs the matching binding only when
 * that tag equals the expected string and throws otherwise. getLayoutId goes from tag back to
 * resource id, convertBrIdToString looks names up in MenuBrIds, and collectDependencies lists
 * three other mappers.
 */
package com.lanretix.naviwalkplus.menu;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.history.HistoryItemBinding2;
import bindings.history.HistoryListBindingImpl;
import bindings.history.HistoryRowBindingImpl;
import bindings.history.ListButtonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Absent keys read as 0, so 0 marks a layout that is not indexed here and valid indices start at
   * 1.
   */
  public static final SparseIntArray layoutIdIndex = new SparseIntArray(4);

  static {
    layoutIdIndex.put(R.layout.menu_fragment_history_edit_list, 1);
    layoutIdIndex.put(R.layout.menu_fragment_history_edit_top, 2);
    layoutIdIndex.put(R.layout.menu_list_item_common_history_edit, 3);
    layoutIdIndex.put(R.layout.menu_list_item_route_history_edit, 4);
  }

  public static final class MenuLayoutIds {
    public static final HashMap<String, Integer> layoutTags = new HashMap<>(4);

    static {
      layoutTags.put("layout/menu_fragment_history_edit_list_0", R.layout.menu_fragment_history_edit_list);
      layoutTags.put("layout/menu_fragment_history_edit_top_0", R.layout.menu_fragment_history_edit_top);
      layoutTags.put("layout/menu_list_item_common_history_edit_0", R.layout.menu_list_item_common_history_edit);
      layoutTags.put("layout/menu_list_item_route_history_edit_0", R.layout.menu_list_item_route_history_edit);
    }
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for indexed layouts; a null tag there is an error, not a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/menu_fragment_history_edit_list_0".equals(tag)) {
            return new HistoryListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for menu_fragment_history_edit_list is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/menu_fragment_history_edit_top_0".equals(tag)) {
            // The top layout is bound by ListButtonBindingImpl and the list layout by
            // HistoryListBindingImpl, and both constructors take the view first.
            return new ListButtonBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for menu_fragment_history_edit_top is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/menu_list_item_common_history_edit_0".equals(tag)) {
            // The two list-item bindings take the component before the view, the reverse of the
            // argument order used in cases 1 and 2.
            return new HistoryItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_list_item_common_history_edit is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/menu_list_item_route_history_edit_0".equals(tag)) {
            return new HistoryRowBindingImpl(component, view);
          }
          // A wrong tag for a known layout throws, whereas an unknown layout id returns null
          // below.
          throw new IllegalArgumentException("The tag for menu_list_item_route_history_edit is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup; when views are present, only views[0] is
    // tag-checked and the result is null for every layout.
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
    // Tags must include the _0 suffix: layout/menu_fragment_history_edit_top_0 gives
    // R.layout.menu_fragment_history_edit_top, while the same tag without the suffix gives 0.
    Integer tmpVal = MenuLayoutIds.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Ids above 14 or below 0 have no entry and return null.
    String tmpVal = MenuBrIds.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The list holds the base adapters mapper, then the uicommon mapper, then one further module
    // mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.uicommon.DataBinderMapperImpl());
    result.add(new com.zalritia.databinding.DataBinderMapperImpl());
    return result;
  }

  public static final class MenuBrIds {
    /**
     * Fifteen names for ids 0 to 14, with _all at 0.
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
