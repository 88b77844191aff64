/*
 * Maps the my-page layouts to their data binding classes. getDataBinder turns an incoming layout
 * id into a local index from 1 to 17 through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag
 * against that layout's expected tag string, and builds the matching binding. getLayoutId works
 * the other way, from tag string to layout id through InnerLayoutIdLookup, and convertBrIdToString
 * gives the name for a binding variable id through InnerBrLookup. collectDependencies returns
 * three further mappers to use alongside this one. Both layout tables must list the same ids, or a
 * layout resolves in only one direction.
 */
package com.lanretix.naviwalkplus.mypage;

import app.binding.ActionButtonsBindingImpl;
import app.binding.DetailCardBindingImpl;
import app.binding.DetailRowBindingImpl;
import app.binding.NorvoRioBindingImpl;
import app.binding.NorvoRioSettingsBindingImpl;
import app.binding.DiagramStatusBindingImpl;
import app.binding.HourlyForecastItemBinding;
import app.binding.ItemImageTextBindingImpl;
import app.binding.ListHeaderBindingImpl;
import app.binding.RecyclerToolbarViewModelBindingImpl;
import app.binding.RouteDetailBindingImpl;
import app.binding.SettingItemActionBindingImpl;
import app.binding.SimpleTitleBindingImpl;
import app.binding.ToolbarRecyclerBindingImpl;
import app.binding.TitleListBindingImpl;
import app.binding.EvtaTecItemBindingImpl;
import app.binding.WeatherForecastBinding;

import app.databinding2.ToolbarBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingAccess;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * stand for a layout this mapper does not know.
   */
  private static final int LAYOUT_MYPAGEFRAGMENTDIAGRAMCOUNTDOWNSETTING = 1;

  private static final int LAYOUT_MYPAGEFRAGMENTSETTING = 2;

  private static final int LAYOUT_MYPAGEFRAGMENTTOP = 3;

  private static final int LAYOUT_MYPAGEHELPVIEW = 4;

  private static final int LAYOUT_MYPAGEHOURLYWEATHERFORECASTVIEW = 5;

  private static final int LAYOUT_MYPAGELISTITEMCURRENTLOCATIONWEATHERCARD = 6;

  private static final int LAYOUT_MYPAGELISTITEMDIAGRAMCOUNTDOWNCARD = 7;

  private static final int LAYOUT_MYPAGELISTITEMDIAGRAMCOUNTDOWNNODE = 8;

  private static final int LAYOUT_MYPAGELISTITEMDIAGRAMCOUNTDOWNREGISTERED = 9;

  private static final int LAYOUT_MYPAGELISTITEMERRORCARD = 10;

  private static final int LAYOUT_MYPAGELISTITEMGOHOMECARD = 11;

  private static final int LAYOUT_MYPAGELISTITEMGOHOMEINDUCTIONCARD = 12;

  private static final int LAYOUT_MYPAGELISTITEMHELPCARD = 13;

  private static final int LAYOUT_MYPAGELISTITEMINDUCTIONCARD = 14;

  private static final int LAYOUT_MYPAGELISTITEMLOADINGCARD = 15;

  private static final int LAYOUT_MYPAGELISTITEMMYSTATIONOPERATIONCARD = 16;

  private static final int LAYOUT_MYPAGEMYSTATIONINFORMATIONVIEW = 17;

  /**
   * Keys are layout ids and values are the local indexes above; the capacity of 17 equals the
   * number of entries put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493058, LAYOUT_MYPAGEFRAGMENTDIAGRAMCOUNTDOWNSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493059, LAYOUT_MYPAGEFRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493060, LAYOUT_MYPAGEFRAGMENTTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493061, LAYOUT_MYPAGEHELPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493062, LAYOUT_MYPAGEHOURLYWEATHERFORECASTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493063, LAYOUT_MYPAGELISTITEMCURRENTLOCATIONWEATHERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493064, LAYOUT_MYPAGELISTITEMDIAGRAMCOUNTDOWNCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493065, LAYOUT_MYPAGELISTITEMDIAGRAMCOUNTDOWNNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493066, LAYOUT_MYPAGELISTITEMDIAGRAMCOUNTDOWNREGISTERED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493067, LAYOUT_MYPAGELISTITEMERRORCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493068, LAYOUT_MYPAGELISTITEMGOHOMECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493069, LAYOUT_MYPAGELISTITEMGOHOMEINDUCTIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493070, LAYOUT_MYPAGELISTITEMHELPCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493071, LAYOUT_MYPAGELISTITEMINDUCTIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493072, LAYOUT_MYPAGELISTITEMLOADINGCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493073, LAYOUT_MYPAGELISTITEMMYSTATIONOPERATIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493074, LAYOUT_MYPAGEMYSTATIONINFORMATIONVIEW);
  }

  @Override
  public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View view,
      int layoutId) {
    // An unknown layout id gives 0 here, fails the test below, and ends in null, so the caller can
    // try another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag records which layout the view was inflated from; a null tag throws before any case
      // is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its layout's tag ending in _0; a tag naming another layout throws
      // IllegalArgumentException instead of returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_MYPAGEFRAGMENTDIAGRAMCOUNTDOWNSETTING: {
          if("layout/my_page_fragment_diagram_countdown_setting_0".equals(tag)) {
            // The binding constructors differ in argument order, some taking the view first and
            // some the component first, so each call must match its own class.
            return new NorvoRioSettingsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for my_page_fragment_diagram_countdown_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGEFRAGMENTSETTING: {
          if("layout/my_page_fragment_setting_0".equals(tag)) {
            return new ToolbarRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_page_fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGEFRAGMENTTOP: {
          if("layout/my_page_fragment_top_0".equals(tag)) {
            return new RecyclerToolbarViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_page_fragment_top is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGEHELPVIEW: {
          if("layout/my_page_help_view_0".equals(tag)) {
            return new ItemImageTextBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for my_page_help_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGEHOURLYWEATHERFORECASTVIEW: {
          if("layout/my_page_hourly_weather_forecast_view_0".equals(tag)) {
            return new HourlyForecastItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for my_page_hourly_weather_forecast_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGELISTITEMCURRENTLOCATIONWEATHERCARD: {
          if("layout/my_page_list_item_current_location_weather_card_0".equals(tag)) {
            // mapBindings collects 15 views from the tree into an array; index 0 is the root, cast
            // to ConstraintLayout below, and indexes 1 to 12 go to the constructor.
            Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 15, null, WeatherForecastBinding.sViewsWithIds);
            WeatherForecastBinding binding = new WeatherForecastBinding(component, view, (TextView) bindings[11],
                (TextView) bindings[10], (TextView) bindings[12], (TextView) bindings[7], (TextView) bindings[5],
                (FlexboxLayout) bindings[8], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3],
                (Flow) bindings[9], (TextView) bindings[6], (ImageView) bindings[1]);
            // Setting every bit of the dirty flags makes the first binding pass evaluate every
            // expression.
            binding.mDirtyFlags = -1L;
            // The tags that mapBindings used to find each view are cleared on every bound view and
            // on the root once the binding holds direct references.
            binding.textView1.setTag(null);
            binding.textView2.setTag(null);
            binding.textView3.setTag(null);
            binding.textView4.setTag(null);
            binding.textView5.setTag(null);
            binding.flexLayout.setTag(null);
            binding.textView6.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.textView7.setTag(null);
            binding.textView8.setTag(null);
            binding.flow.setTag(null);
            binding.textView9.setTag(null);
            binding.imageView.setTag(null);
            // Attaches the binding to its root view so it can be fetched from that view later.
            ViewDataBindingAccess.setRootTag(binding, view);
            // Schedules the first pass that writes values into the mapped views.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for my_page_list_item_current_location_weather_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGELISTITEMDIAGRAMCOUNTDOWNCARD: {
          if("layout/my_page_list_item_diagram_countdown_card_0".equals(tag)) {
            return new TitleListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for my_page_list_item_diagram_countdown_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGELISTITEMDIAGRAMCOUNTDOWNNODE: {
          if("layout/my_page_list_item_diagram_countdown_node_0".equals(tag)) {
            return new RouteDetailBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for my_page_list_item_diagram_countdown_node is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGELISTITEMDIAGRAMCOUNTDOWNREGISTERED: {
          if("layout/my_page_list_item_diagram_countdown_registered_0".equals(tag)) {
            return new NorvoRioBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for my_page_list_item_diagram_countdown_registered is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGELISTITEMERRORCARD: {
          if("layout/my_page_list_item_error_card_0".equals(tag)) {
            return new SettingItemActionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for my_page_list_item_error_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGELISTITEMGOHOMECARD: {
          if("layout/my_page_list_item_go_home_card_0".equals(tag)) {
            return new DiagramStatusBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for my_page_list_item_go_home_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGELISTITEMGOHOMEINDUCTIONCARD: {
          if("layout/my_page_list_item_go_home_induction_card_0".equals(tag)) {
            return new ActionButtonsBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for my_page_list_item_go_home_induction_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGELISTITEMHELPCARD: {
          if("layout/my_page_list_item_help_card_0".equals(tag)) {
            return new ListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_page_list_item_help_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGELISTITEMINDUCTIONCARD: {
          if("layout/my_page_list_item_induction_card_0".equals(tag)) {
            return new EvtaTecItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for my_page_list_item_induction_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGELISTITEMLOADINGCARD: {
          if("layout/my_page_list_item_loading_card_0".equals(tag)) {
            return new SimpleTitleBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for my_page_list_item_loading_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGELISTITEMMYSTATIONOPERATIONCARD: {
          if("layout/my_page_list_item_my_station_operation_card_0".equals(tag)) {
            return new DetailRowBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for my_page_list_item_my_station_operation_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MYPAGEMYSTATIONINFORMATIONVIEW: {
          if("layout/my_page_my_station_information_view_0".equals(tag)) {
            return new DetailCardBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for my_page_my_station_information_view is invalid. Received: " + tag);
        }
      }
    }
    // Unknown layout ids return null instead of throwing.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // The array form only checks that the first view has a tag; even for a known id with a tag
    // present, it returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null tag gives 0, the same result as a tag missing from the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps an unknown tag from failing on unboxing; it returns 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 14, and that null is returned as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.uicommon.DataBinderMapperImpl());
    result.add(new com.zalritia.databinding.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names for binding variable ids 0 to 14; id 0, _all, stands for every variable at once.
   */
  public static final class InnerBrLookup {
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

  /**
   * Tag strings mapped to the layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP; for example,
   * my_page_fragment_top_0 gives the id stored there under local index 3.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/my_page_fragment_diagram_countdown_setting_0", 2131493058);
      sKeys.put("layout/my_page_fragment_setting_0", 2131493059);
      sKeys.put("layout/my_page_fragment_top_0", 2131493060);
      sKeys.put("layout/my_page_help_view_0", 2131493061);
      sKeys.put("layout/my_page_hourly_weather_forecast_view_0", 2131493062);
      sKeys.put("layout/my_page_list_item_current_location_weather_card_0", 2131493063);
      sKeys.put("layout/my_page_list_item_diagram_countdown_card_0", 2131493064);
      sKeys.put("layout/my_page_list_item_diagram_countdown_node_0", 2131493065);
      sKeys.put("layout/my_page_list_item_diagram_countdown_registered_0", 2131493066);
      sKeys.put("layout/my_page_list_item_error_card_0", 2131493067);
      sKeys.put("layout/my_page_list_item_go_home_card_0", 2131493068);
      sKeys.put("layout/my_page_list_item_go_home_induction_card_0", 2131493069);
      sKeys.put("layout/my_page_list_item_help_card_0", 2131493070);
      sKeys.put("layout/my_page_list_item_induction_card_0", 2131493071);
      sKeys.put("layout/my_page_list_item_loading_card_0", 2131493072);
      sKeys.put("layout/my_page_list_item_my_station_operation_card_0", 2131493073);
      sKeys.put("layout/my_page_my_station_information_view_0", 2131493074);
    }
  }
}
