/*
 * Data binding mapper whose tables are empty: no layout has a tag requirement or a layout id, so
 * both getDataBinder overloads return null and getLayoutId returns 0. Binding for other layouts
 * comes through the base adapters mapper listed by collectDependencies(), and the only BR id name
 * known here is _all.
 */
package com.zalritia.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Starts empty, so get() returns the default 0 for every layout id and the tag checks below
   * cannot throw unless entries are added.
   */
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int requiredTagId = tagRequiredIds.get(layoutId);
    if (requiredTagId > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    int requiredTagId;
    // A null or empty array skips the check, and only the first view's tag is examined.
    if (views != null && views.length != 0) {
      requiredTagId = tagRequiredIds.get(layoutId);
      if (requiredTagId > 0 && views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Names the base adapters mapper as the single dependency, so the data binding framework also
    // consults it when resolving bindings.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final String convertBrIdToString(int id) {
    String tmpBrId;
    // Returns null for every id except 0, which maps to _all.
    tmpBrId = BrIdMap.brNames.get(id);
    return tmpBrId;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map; since the map is empty, every other tag also
    // falls back to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static final class BrIdMap {
    public static final SparseArray<String> brNames;
    static {
      brNames = new SparseArray<String>(1);
      brNames.put(0, "_all");
    }
  }

  public static final class LayoutIdMap {
    public static final HashMap<String,Integer> layoutIds;
    static {
      // Initial capacity 0 because no layout tags are registered.
      layoutIds = new HashMap<String,Integer>(0);
    }
  }
}
