/*
 * Maps the app module's three data-bound layouts to their binding classes for the data binding
 * runtime. A layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP to a small
 * local constant. The view's tag is then checked against the expected layout tag string before a
 * binding is built. getLayoutId does the reverse lookup from tag to resource id,
 * convertBrIdToString turns binding-variable ids into names, and collectDependencies lists the
 * mappers of other modules that resolve their own layouts.
 */
package com.lanretix.naviwalkplus;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.databinding4.BottomNavigationBinding;
import app.databinding4.LoadingWebBinding;
import app.databinding4.WebFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_APPACTIVITYMAIN = 1;

  private static final int LAYOUT_APPACTIVITYTIMETABLEWIDGETSETTING = 2;

  private static final int LAYOUT_APPFRAGMENTSTARTUPPROCESS = 3;

  /**
   * Capacity 3 matches the three layouts registered below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanretix.naviwalkplus.R.layout.app_activity_main, LAYOUT_APPACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanretix.naviwalkplus.R.layout.app_activity_timetable_widget_setting, LAYOUT_APPACTIVITYTIMETABLEWIDGETSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanretix.naviwalkplus.R.layout.app_fragment_startup_process, LAYOUT_APPFRAGMENTSTARTUPPROCESS);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id yields 0, skips the whole block and ends in the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root of a bound layout must carry a tag; an untagged view throws instead of being
      // matched by id alone.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPACTIVITYMAIN: {
          // Only the _0 tag is accepted for this id; any other tag throws IllegalArgumentException
          // below rather than returning null.
          if ("layout/app_activity_main_0".equals(tag)) {
            Object viewsWithIds = BottomNavigationBinding.sViewsWithIds;
            // mapBindings fills a 9-element array with views found in the tree; the casts below
            // depend on which view lands in which slot, e.g. slot 1 must be a BottomNavigationView
            // and slot 0 a ConstraintLayout, or the cast throws ClassCastException.
            Object[] bindings = androidx.databinding.ViewDataBindingAccess.mapBindings(component, view, 9, null, BottomNavigationBinding.sViewsWithIds);
            BottomNavigationView bottomNavigationView = (BottomNavigationView) bindings[1];
            ConstraintLayout mainLayout = (ConstraintLayout) bindings[0];
            FloatingActionButton floatingActionButton = (FloatingActionButton) bindings[5];
            ProgressBar progressBar = (ProgressBar) bindings[7];
            ConstraintLayout contentLayout = (ConstraintLayout) bindings[2];
            TextView textView = (TextView) bindings[8];
            FragmentContainerView firstFragmentContainer = (FragmentContainerView) bindings[3];
            FragmentContainerView secondFragmentContainer = (FragmentContainerView) bindings[4];
            FragmentContainerView thirdFragmentContainer = (FragmentContainerView) bindings[6];
            // The binding receives the bottom navigation, root layout, floating button and content
            // layout views.
            BottomNavigationBinding binding = new BottomNavigationBinding(component, view, bottomNavigationView, mainLayout, floatingActionButton, contentLayout);
            // Mark every binding dirty so the first pass evaluates all expressions
            binding.mDirtyFlags = -1L;
            // Tags on the bound child views are cleared, then setRootTag stores the binding on the
            // root view.
            binding.bottomNavigation.setTag(null);
            binding.contentLayout.setTag(null);
            binding.rootLayout.setTag(null);
            androidx.databinding.ViewDataBindingAccess.setRootTag(binding, view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for app_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYTIMETABLEWIDGETSETTING: {
          if ("layout/app_activity_timetable_widget_setting_0".equals(tag)) {
            // This layout and the next build their binding straight from the view and component,
            // with no slot array here.
            return new WebFragmentBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for app_activity_timetable_widget_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGMENTSTARTUPPROCESS: {
          if ("layout/app_fragment_startup_process_0".equals(tag)) {
            return new LoadingWebBinding(view, component);
          }
          throw new IllegalArgumentException("The tag for app_fragment_startup_process is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known id this overload only checks the first view's tag; it never builds a binding and
    // always ends in null.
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
    // 0 is the not-found result for both a null tag and an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Ids outside 0 to 27 give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 12 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.appwidget.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.diagram.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.map.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.mapdomain.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.mapui.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.menu.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.mypage.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.poi.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.route.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.uicommon.DataBinderMapperImpl());
    result.add(new com.zalritia.databinding.DataBinderMapperImpl());
    return result;
  }

  public static final class InnerBrLookup {
    /**
     * Binding-variable names keyed by id, 0 to 27; id 0 is _all.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "alert");
      sKeys.put(2, "busLocationItemUiModel");
      sKeys.put(3, "dayType");
      sKeys.put(4, "diagramItemUiModel");
      sKeys.put(5, "error");
      sKeys.put(6, "errorDrawableValue");
      sKeys.put(7, "hint");
      sKeys.put(8, "imageSource");
      sKeys.put(9, "imageUrl");
      sKeys.put(10, "isBold");
      sKeys.put(11, "isFreeUser");
      sKeys.put(12, "latterText");
      sKeys.put(13, "maxLength");
      sKeys.put(14, "message");
      sKeys.put(15, "move");
      sKeys.put(16, "parentViewModel");
      sKeys.put(17, "point");
      sKeys.put(18, "preFill");
      sKeys.put(19, "searchText");
      sKeys.put(20, "pelsaLioViewModel");
      sKeys.put(21, "stateHolder");
      sKeys.put(22, "title");
      sKeys.put(23, "toolbarUiModel");
      sKeys.put(24, "uiModel");
      sKeys.put(25, "viaName");
      sKeys.put(26, "viewModel");
      sKeys.put(27, "webViewViewModel");
    }
  }

  public static final class InnerLayoutIdLookup {
    /**
     * Tag to layout resource id, e.g. "layout/app_activity_main_0" gives
     * R.layout.app_activity_main; getLayoutId reads it.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/app_activity_main_0", com.lanretix.naviwalkplus.R.layout.app_activity_main);
      sKeys.put("layout/app_activity_timetable_widget_setting_0", com.lanretix.naviwalkplus.R.layout.app_activity_timetable_widget_setting);
      sKeys.put("layout/app_fragment_startup_process_0", com.lanretix.naviwalkplus.R.layout.app_fragment_startup_process);
    }
  }
}
