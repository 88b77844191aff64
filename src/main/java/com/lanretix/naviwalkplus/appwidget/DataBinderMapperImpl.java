/*
 * Resolves the app widget module's single data-bound layout, the timetable setting fragment, to
 * its binding class for the data binding runtime. getDataBinder maps the resource id to local
 * constant 1 through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and constructs the
 * binding. getLayoutId maps the tag string back to the resource id. collectDependencies names the
 * three mappers this module relies on, and InnerBrLookup gives names for binding-variable ids 0 to
 * 14.
 */
package com.lanretix.naviwalkplus.appwidget;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import widgetbinding.AppWidgetFragmentTimetableSettingBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Starts at 1 since SparseIntArray.get yields 0 for absent ids, which getDataBinder reads as not
   * handled.
   */
  private static final int LAYOUT_APPWIDGETFRAGMENTTIMETABLESETTING = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanretix.naviwalkplus.appwidget.R.layout.app_widget_fragment_timetable_setting, LAYOUT_APPWIDGETFRAGMENTTIMETABLESETTING);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A matching layout id with an untagged view throws rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPWIDGETFRAGMENTTIMETABLESETTING: {
          // Only the _0 tag is accepted; any other tag throws IllegalArgumentException.
          if ("layout/app_widget_fragment_timetable_setting_0".equals(tag)) {
            return new AppWidgetFragmentTimetableSettingBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for app_widget_fragment_timetable_setting is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids this mapper does not know end here with null.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known id this only checks the first view's tag; no binding is built and the result is
    // always null.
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unknown tags return 0 instead of null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Negative ids or ids above 14 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.uicommon.DataBinderMapperImpl());
    result.add(new com.zalritia.databinding.DataBinderMapperImpl());
    return result;
  }

  public static final class InnerBrLookup {
    /**
     * Ids are local to this module, so the same name can map differently elsewhere, e.g. error is
     * 1 here but 5 in the app module's table.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(15);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "error");
      sKeys.put(2, "hint");
      sKeys.put(3, "imageSource");
      sKeys.put(4, "isBold");
      sKeys.put(5, "latterText");
      sKeys.put(6, "maxLength");
      sKeys.put(7, "message");
      sKeys.put(8, "preFill");
      sKeys.put(9, "searchText");
      sKeys.put(10, "stateHolder");
      sKeys.put(11, "title");
      sKeys.put(12, "toolbarUiModel");
      sKeys.put(13, "uiModel");
      sKeys.put(14, "viewModel");
    }
  }

  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // The tag string must match the one checked in getDataBinder, or getLayoutId returns 0 for
      // it.
      sKeys.put("layout/app_widget_fragment_timetable_setting_0", com.lanretix.naviwalkplus.appwidget.R.layout.app_widget_fragment_timetable_setting);
    }
  }
}
