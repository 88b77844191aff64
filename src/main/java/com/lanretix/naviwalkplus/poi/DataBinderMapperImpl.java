/*
 * Turns a layout resource id and an inflated root view into a typed ViewDataBinding for this
 * module's layouts. getDataBinder looks the id up in layoutIds, rejects a view with no tag, then
 * switches on the case number and checks the exact root tag string. It then builds the binding in
 * one of two ways: it reads the indexed array from ViewDataBindingAccess.mapBindings and wires the
 * binding by hand, or it hands the view to the binding's own constructor. getLayoutId goes the
 * other way, from a root tag string to an id, through LayoutIdLookup, and convertBrIdToString
 * turns a variable index into a name through BrIdLookup. Layouts this mapper does not know yield
 * null or 0, and collectDependencies returns the mappers for other modules.
 */
package com.lanretix.naviwalkplus.poi;

import mapping.LayoutIdMapFiller;

import app.databinding.MyPoiBindingImpl;
import app.databinding.ToolbarListBindingImpl;
import app.databinding.PoiResultFragmentBinding;
import app.databinding.SearchHistoryBindingImpl;
import app.databinding.SearchResultBindingImpl;
import app.databinding.SearchTopBindingImpl;
import app.databinding.PoiResultItemBindingImpl;
import app.databinding.ShopInfoBindingImpl;
import app.databinding.ThumbnailBindingImpl;
import app.databinding.ItemTextBindingImpl;
import app.databinding.IconTextBindingImpl;
import app.databinding.SearchItemBindingImpl;
import app.databinding.FrameLayoutBindingImpl;
import app.databinding.TabPagerBindingImpl;
import app.databinding.TwoTextBindingImpl;
import app.databinding.SearchResultItemBindingImpl;
import app.databinding.AddressListBindingImpl;
import app.databinding.SixTextViewBindingImpl;
import app.databinding.AddressListBinding2;
import app.databinding.ImageTextItemBindingImpl;
import app.databinding.AroundWeatherBindingImpl;
import app.databinding.InfoRowBindingImpl;
import app.databinding.ResultPoiBindingImpl;
import app.databinding.NineViewListBindingImpl;
import app.databinding.RecyclerWithToolbarBindingImpl;
import app.databinding.ColoredTextBinding;
import app.databinding.MapControlsBindingImpl;
import app.databinding.WeatherAlertsBinding;
import app.databinding.HomeOfficeBinding;
import app.databinding.WeatherAlertBindingImpl;
import app.databinding.ImagePagerBindingImpl;
import app.databinding.RecyclerBindingImpl;
import app.databinding.TabsBindingImpl;
import app.databinding.MyPoiBindingImpl2;
import app.databinding.ImageFrameBindingImpl;

import app.databinding2.ToolbarBinding;
import app.databinding2.DetailViewBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingAccess;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Both lookup tables are static and filled once when the class is loaded, so all instances share
 * them. The class has no instance fields, and every successful getDataBinder call builds a new
 * binding object.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the local case numbers used in getDataBinder
  public static final SparseIntArray layoutIds = new SparseIntArray(36);

  static {
    // Local case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
    // has to mean "not a layout of this module". The capacity of 36 equals the number of entries.
    layoutIds.put(2131493091, 1);
    // The keys from 2131493091 to 2131493125 are consecutive and map to 1 through 35 in the same
    // order, so each key is its case number plus 2131493090. For example, 2131493100 gives case
    // 10. Any new entry must keep its key and case number matched to the tag check in that case.
    layoutIds.put(2131493092, 2);
    layoutIds.put(2131493093, 3);
    layoutIds.put(2131493094, 4);
    layoutIds.put(2131493095, 5);
    layoutIds.put(2131493096, 6);
    layoutIds.put(2131493097, 7);
    layoutIds.put(2131493098, 8);
    layoutIds.put(2131493099, 9);
    layoutIds.put(2131493100, 10);
    layoutIds.put(2131493101, 11);
    layoutIds.put(2131493102, 12);
    layoutIds.put(2131493103, 13);
    layoutIds.put(2131493104, 14);
    layoutIds.put(2131493105, 15);
    layoutIds.put(2131493106, 16);
    layoutIds.put(2131493107, 17);
    layoutIds.put(2131493108, 18);
    layoutIds.put(2131493109, 19);
    layoutIds.put(2131493110, 20);
    layoutIds.put(2131493111, 21);
    layoutIds.put(2131493112, 22);
    layoutIds.put(2131493113, 23);
    layoutIds.put(2131493114, 24);
    layoutIds.put(2131493115, 25);
    layoutIds.put(2131493116, 26);
    layoutIds.put(2131493117, 27);
    layoutIds.put(2131493118, 28);
    layoutIds.put(2131493119, 29);
    layoutIds.put(2131493120, 30);
    layoutIds.put(2131493121, 31);
    layoutIds.put(2131493122, 32);
    layoutIds.put(2131493123, 33);
    layoutIds.put(2131493124, 34);
    // SparseIntArray.put replaces the value of a key that is already present. So the R.layout
    // entry below adds a 36th key only while its resource id differs from every constant here. If
    // it ever equaled, say, 2131493100, case 10 would be remapped to 35.
    layoutIds.put(2131493125, 35);
    // The weather alert rows inflate this layout under its other name (WeatherAlertsBinding).
    layoutIds.put(com.lanretix.naviwalkplus.poi.R.layout.mitemweather_alert, 35);
  }

  /**
   * When layoutId is not in layoutIds, the view's tag is never read and the method falls through
   * to return null. A caller that combines several mappers can take that null as a signal to try
   * the next one.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // For an id in the table this gives its case number, such as 2131493125 giving 35. An id
      // from another module gives 0, so the whole switch is skipped.
      int localizedLayoutId = layoutIds.get(layoutId);
      if(localizedLayoutId > 0) {
          // The tag is read once, before the switch. Any known layout whose root has a null tag
          // throws this RuntimeException before its case-specific tag check runs.
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
      // Each case compares the tag with one constant string of the form "layout/<name>_0". Calling
      // equals on the constant also works when the tag is not a String, because equals then
      // returns false. Any mismatch, including the tag of another layout in this module, ends in
      // that case's IllegalArgumentException, which includes the received tag.
      switch(localizedLayoutId) {
      case  1: {
        if ("layout/poi_detail_image_item_0".equals(tag)) {
          // The count argument is the array length, so 3 gives indices 0 to 2: index 0 is the root
          // ConstraintLayout, and 1 and 2 are the image and its container. Two null tables mean
          // this layout has no included bindings and no views looked up by id alone.
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, null);
          ImageView image = (ImageView) bindings[1];
          FrameLayout imageContainer = (FrameLayout) bindings[2];
          ImageFrameBindingImpl binding = new ImageFrameBindingImpl(component, view, image, imageContainer);
          // -1L has all 64 bits set, so every bit this binding tests in dirtyFlags reads as set
          // until the flags are changed again.
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.imageView.setTag(null);
          binding.frameLayout.setTag(null);
          // The root tag is set before invalidateAll, so the binding is already attached to its
          // root view when the rebind is requested. The fully wired binding is then returned.
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_detail_image_item is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/poi_detail_provider_item_0".equals(tag)) {
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, null);
          TextView primaryView = (TextView) bindings[2];
          TextView secondaryView = (TextView) bindings[1];
          // The constructor takes index 2 before index 1, so argument order does not follow array
          // order. If the layout's views are renumbered, this pairing must be kept.
          TwoTextBindingImpl binding = new TwoTextBindingImpl(component, view, primaryView, secondaryView);
          binding.dirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          binding.firstText.setTag(null);
          binding.secondText.setTag(null);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_detail_provider_item is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/poi_fragment_address_auto_complete_0".equals(tag)) {
          Object includes = AddressListBindingImpl.includedLayouts;
          // Passing includedLayouts makes mapBindings create the included layout's binding in the slot
          // the include table names. So bindings[2] holds a ToolbarBinding, not a View.
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 5, AddressListBindingImpl.includedLayouts, AddressListBindingImpl.viewIdMap);
          // The count of 5 covers indices 0 to 4. Index 2 is cast to ToolbarBinding because the
          // include table fills that slot, while indices 1, 3 and 4 are plain views, and viewIdMap
          // is passed as the id table.
          RecyclerView addressList = (RecyclerView) bindings[1];
          SearchView searchView = (SearchView) bindings[3];
          View divider = (View) bindings[4];
          ToolbarBinding toolbar = (ToolbarBinding) bindings[2];
          AddressListBindingImpl binding = new AddressListBindingImpl(component, view, addressList, searchView, divider, toolbar);
          binding.dirtyFlags = -1L;
          binding.recyclerView.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          // The toolbar binding at index 2 is registered with the outer binding after construction
          // and before the root tag is set.
          ViewDataBindingAccess.setContainedBinding(binding, binding.toolbarBinding);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_fragment_address_auto_complete is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/poi_fragment_address_list_0".equals(tag)) {
          // In this case and the other cases that call a constructor taking (view, component), the
          // mapper only checks the tag. All view lookup for those layouts happens inside the
          // binding class, and the arguments come in the reverse order of the hand-wired
          // constructors.
          return new AddressListBinding2(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_fragment_address_list is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/poi_fragment_around_weather_0".equals(tag)) {
          return new AroundWeatherBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_fragment_around_weather is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/poi_fragment_detail_confirm_0".equals(tag)) {
          return new ResultPoiBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_fragment_detail_confirm is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/poi_fragment_detail_list_0".equals(tag)) {
          Object includes = RecyclerWithToolbarBindingImpl.includedLayouts;
          // Here the include table is passed but the id table is null, and with a count of 3 the
          // included ToolbarBinding sits at index 2, after the RecyclerView at index 1.
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, RecyclerWithToolbarBindingImpl.includedLayouts, null);
          RecyclerView list = (RecyclerView) bindings[1];
          ToolbarBinding toolbar = (ToolbarBinding) bindings[2];
          RecyclerWithToolbarBindingImpl binding = new RecyclerWithToolbarBindingImpl(component, view, list, toolbar);
          binding.dirtyFlags = -1L;
          binding.list.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          ViewDataBindingAccess.setContainedBinding(binding, binding.loadingView);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_fragment_detail_list is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/poi_fragment_home_office_edit_0".equals(tag)) {
          return new MapControlsBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_fragment_home_office_edit is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/poi_fragment_home_office_setting_0".equals(tag)) {
          return new HomeOfficeBinding(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_fragment_home_office_setting is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/poi_fragment_image_detail_0".equals(tag)) {
          return new ImagePagerBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_fragment_image_detail is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/poi_fragment_image_list_0".equals(tag)) {
          Object includes = RecyclerBindingImpl.sIncludes;
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, RecyclerBindingImpl.sIncludes, null);
          RecyclerView list = (RecyclerView) bindings[1];
          ToolbarBinding toolbar = (ToolbarBinding) bindings[2];
          RecyclerBindingImpl binding = new RecyclerBindingImpl(component, view, list, toolbar);
          // This binding has a field named invalidateAll as well as the invalidateAll() method
          // called below. Java keeps fields and methods in separate namespaces, so the assignment
          // sets the field and the later call runs the method.
          binding.invalidateAll = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.list.setTag(null);
          ViewDataBindingAccess.setContainedBinding(binding, binding.toolbar);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_fragment_image_list is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/poi_fragment_my_poi_0".equals(tag)) {
          return new TabsBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_fragment_my_poi is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/poi_fragment_my_poi_edit_0".equals(tag)) {
          return new MyPoiBindingImpl2(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_fragment_my_poi_edit is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/poi_fragment_my_poi_tab_item_0".equals(tag)) {
          return new MyPoiBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_fragment_my_poi_tab_item is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/poi_fragment_poi_list_0".equals(tag)) {
          Object includes = ToolbarListBindingImpl.sIncludes;
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, ToolbarListBindingImpl.sIncludes, null);
          RecyclerView list = (RecyclerView) bindings[1];
          ToolbarBinding toolbar = (ToolbarBinding) bindings[2];
          ToolbarListBindingImpl binding = new ToolbarListBindingImpl(component, view, list, toolbar);
          binding.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.recyclerView.setTag(null);
          ViewDataBindingAccess.setContainedBinding(binding, binding.toolbar);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_fragment_poi_list is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/poi_fragment_poi_result_0".equals(tag)) {
          return new PoiResultFragmentBinding(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_fragment_poi_result is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/poi_fragment_poi_search_history_list_0".equals(tag)) {
          return new SearchHistoryBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_fragment_poi_search_history_list is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/poi_fragment_poi_search_result_list_0".equals(tag)) {
          Object includes = SearchResultBindingImpl.sIncludes;
          // The count of 4 gives two included bindings here. The DetailViewBinding comes from
          // index 3 and the ToolbarBinding from index 2, while the RecyclerView is at index 1.
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 4, SearchResultBindingImpl.sIncludes, null);
          DetailViewBinding detail = (DetailViewBinding) bindings[3];
          RecyclerView resultList = (RecyclerView) bindings[1];
          ToolbarBinding toolbar = (ToolbarBinding) bindings[2];
          // This constructor takes the two included bindings first and the component last:
          // (detail, toolbar, view, list, component). This differs from the (component, view, ...)
          // order used by most hand-wired cases.
          SearchResultBindingImpl binding = new SearchResultBindingImpl(detail, toolbar, view, resultList, component);
          binding.mDirtyFlags = -1L;
          // This case registers two contained bindings, loadingLayout here and toolbar after the
          // tags are cleared, both before setRootTag.
          ViewDataBindingAccess.setContainedBinding(binding, binding.loadingLayout);
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.recyclerView.setTag(null);
          ViewDataBindingAccess.setContainedBinding(binding, binding.toolbar);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_fragment_poi_search_result_list is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/poi_fragment_poi_search_top_0".equals(tag)) {
          return new SearchTopBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_fragment_poi_search_top is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/poi_fragment_result_item_0".equals(tag)) {
          return new PoiResultItemBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_fragment_result_item is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/poi_item_detail_confirm_header_0".equals(tag)) {
          Object viewsWithIds = ShopInfoBindingImpl.sViewsWithIds;
          // With a count of 6 and the id table, index 5 holds the Flow, and the constructor takes
          // indices 4, 3, 2 and 1 in descending order.
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 6, null, ShopInfoBindingImpl.sViewsWithIds);
          TextView fourthView = (TextView) bindings[4];
          TextView thirdView = (TextView) bindings[3];
          TextView secondView = (TextView) bindings[2];
          TextView firstView = (TextView) bindings[1];
          Flow flow = (Flow) bindings[5];
          ShopInfoBindingImpl binding = new ShopInfoBindingImpl(component, view, fourthView, thirdView, secondView, firstView);
          binding.mDirtyFlags = -1L;
          binding.nameText.setTag(null);
          binding.addressText.setTag(null);
          binding.telText.setTag(null);
          binding.hoursText.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_item_detail_confirm_header is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/poi_item_detail_confirm_image_0".equals(tag)) {
          return new ThumbnailBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_item_detail_confirm_image is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/poi_item_detail_information_0".equals(tag)) {
          Object viewsWithIds = ItemTextBindingImpl.sViewsWithIds;
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 4, null, ItemTextBindingImpl.sViewsWithIds);
          Flow flow = (Flow) bindings[3];
          TextView labelView = (TextView) bindings[1];
          TextView valueView = (TextView) bindings[2];
          ItemTextBindingImpl binding = new ItemTextBindingImpl(component, view, labelView, valueView);
          binding.mDirtyFlags = -1L;
          binding.titleText.setTag(null);
          binding.valueText.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_item_detail_information is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/poi_item_image_detail_0".equals(tag)) {
          return new IconTextBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_item_image_detail is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/poi_item_image_list_0".equals(tag)) {
          return new SearchItemBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_item_image_list is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/poi_item_my_poi_edit_map_0".equals(tag)) {
          // A count of 1 means the array holds only index 0, the root. So the root FrameLayout is
          // also the single view passed in, and clearing frameLayout's tag clears the root's tag.
          FrameLayout mapContainer = (FrameLayout) ViewDataBindingAccess.mapBindings(component, view, 1, null, null)[0];
          FrameLayoutBindingImpl binding = new FrameLayoutBindingImpl(component, view, mapContainer);
          binding.dirtyFlags = -1L;
          binding.frameLayout.setTag(null);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_item_my_poi_edit_map is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/poi_item_result_detail_header_0".equals(tag)) {
          Object viewsWithIds = TabPagerBindingImpl.viewIdMap;
          // A count of 13 gives indices 0 to 12. The constructor receives ten views in the order
          // 6, 1, 9, 2, 8, 5, 7, 4, 3, 12, so each argument's position has to be checked against
          // that sequence when editing.
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 13, null, TabPagerBindingImpl.viewIdMap);
          TextView detailView = (TextView) bindings[6];
          FrameLayout imageContainer = (FrameLayout) bindings[1];
          ViewPager2 pager = (ViewPager2) bindings[9];
          TabLayout tabs = (TabLayout) bindings[2];
          MaterialButton primaryButton = (MaterialButton) bindings[8];
          TextView subView = (TextView) bindings[5];
          MaterialButton secondaryButton = (MaterialButton) bindings[7];
          TextView categoryView = (TextView) bindings[4];
          TextView titleView = (TextView) bindings[3];
          MaterialButton extraButton = (MaterialButton) bindings[12];
          Flow flow = (Flow) bindings[11];
          ConstraintLayout content = (ConstraintLayout) bindings[10];
          TabPagerBindingImpl binding = new TabPagerBindingImpl(component, view, detailView, imageContainer, pager, tabs, primaryButton, subView, secondaryButton,
                  categoryView, titleView, extraButton);
          binding.dirtyFlags = -1L;
          binding.detailText.setTag(null);
          binding.frameLayout.setTag(null);
          binding.tabLayout.setTag(null);
          binding.firstButton.setTag(null);
          binding.infoText.setTag(null);
          binding.secondButton.setTag(null);
          binding.statusText.setTag(null);
          binding.priceText.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_item_result_detail_header is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/poi_item_search_result_0".equals(tag)) {
          Object viewsWithIds = SearchResultItemBindingImpl.viewIdMap;
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 9, null, SearchResultItemBindingImpl.viewIdMap);
          TextView subtitleView = (TextView) bindings[3];
          Flow flow = (Flow) bindings[4];
          TextView detailView = (TextView) bindings[6];
          View divider = (View) bindings[8];
          ShapeableImageView thumbnail = (ShapeableImageView) bindings[1];
          TextView titleView = (TextView) bindings[2];
          TextView categoryView = (TextView) bindings[5];
          TextView noteView = (TextView) bindings[7];
          // All eight non-root indices are passed, in the order 3, 4, 6, 8, 1, 2, 5, 7, and each
          // of those views then has its tag cleared.
          SearchResultItemBindingImpl binding = new SearchResultItemBindingImpl(component, view, subtitleView, flow, detailView, divider, thumbnail, titleView, categoryView, noteView);
          binding.dirtyFlags = -1L;
          binding.subtitleText.setTag(null);
          binding.distanceText.setTag(null);
          binding.flow.setTag(null);
          binding.divider.setTag(null);
          binding.thumbnailImage.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.titleText.setTag(null);
          binding.addressText.setTag(null);
          binding.priceText.setTag(null);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_item_search_result is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/poi_item_search_top_short_cut_0".equals(tag)) {
          Object viewsWithIds = SixTextViewBindingImpl.viewIndexById;
          // With a count of 7, index 1 is a Flow and indices 2 to 6 are text views. The
          // constructor takes index 6 first and then 2 to 5, and only the root's tag is cleared
          // afterwards.
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 7, null, SixTextViewBindingImpl.viewIndexById);
          MaterialTextView fifthShortcut = (MaterialTextView) bindings[6];
          MaterialTextView firstShortcut = (MaterialTextView) bindings[2];
          MaterialTextView secondShortcut = (MaterialTextView) bindings[3];
          MaterialTextView thirdShortcut = (MaterialTextView) bindings[4];
          MaterialTextView fourthShortcut = (MaterialTextView) bindings[5];
          Flow flow = (Flow) bindings[1];
          SixTextViewBindingImpl binding = new SixTextViewBindingImpl(component, view, fifthShortcut, firstShortcut, secondShortcut, thirdShortcut, fourthShortcut);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_item_search_top_short_cut is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/poi_item_transport_link_0".equals(tag)) {
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, null);
          ImageView iconView = (ImageView) bindings[1];
          TextView labelView = (TextView) bindings[2];
          // This constructor puts the root view first and the component last, unlike the image
          // item in case 1, which takes the same two views after (component, view).
          ImageTextItemBindingImpl binding = new ImageTextItemBindingImpl(view, iconView, labelView, component);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.icon.setTag(null);
          binding.title.setTag(null);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_item_transport_link is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/poi_list_item_hourly_weather_forecast_0".equals(tag)) {
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 6, null, null);
          View divider = (View) bindings[1];
          TextView timeView = (TextView) bindings[2];
          TextView rainView = (TextView) bindings[5];
          TextView temperatureView = (TextView) bindings[4];
          ImageView weatherIcon = (ImageView) bindings[3];
          // Index 1 is cast to a plain View and the other four slots to specific widget types. A
          // layout change that alters the type at any index makes these casts throw
          // ClassCastException.
          InfoRowBindingImpl binding = new InfoRowBindingImpl(component, view, divider, timeView, rainView, temperatureView, weatherIcon);
          binding.dirtyFlags = -1L;
          binding.spacer.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.label.setTag(null);
          binding.value.setTag(null);
          binding.detail.setTag(null);
          binding.badge.setTag(null);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_list_item_hourly_weather_forecast is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/poi_list_item_hourly_weather_forecast_container_0".equals(tag)) {
          Object viewsWithIds = NineViewListBindingImpl.viewIndexById;
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 10, null, NineViewListBindingImpl.viewIndexById);
          RecyclerView forecastList = (RecyclerView) bindings[5];
          TextView firstText = (TextView) bindings[1];
          TextView fourthText = (TextView) bindings[4];
          TextView thirdText = (TextView) bindings[3];
          TextView secondText = (TextView) bindings[2];
          TextView sixthText = (TextView) bindings[6];
          TextView ninthText = (TextView) bindings[9];
          TextView eighthText = (TextView) bindings[8];
          ImageView seventhImage = (ImageView) bindings[7];
          // The array has ten slots, but the constructor receives only the RecyclerView from index
          // 5.
          NineViewListBindingImpl binding = new NineViewListBindingImpl(component, view, forecastList);
          binding.dirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_list_item_hourly_weather_forecast_container is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/poi_list_item_six_days_weather_forecast_0".equals(tag)) {
          Object viewsWithIds = ColoredTextBinding.sViewsWithIds;
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 9, null, ColoredTextBinding.sViewsWithIds);
          TextView dateView = (TextView) bindings[1];
          TextView weatherView = (TextView) bindings[3];
          Guideline firstGuideline = (Guideline) bindings[7];
          TextView highTemperatureView = (TextView) bindings[4];
          Guideline secondGuideline = (Guideline) bindings[8];
          TextView lowTemperatureView = (TextView) bindings[5];
          ImageView weatherIconView = (ImageView) bindings[2];
          Guideline thirdGuideline = (Guideline) bindings[6];
          ColoredTextBinding binding = new ColoredTextBinding(view, weatherIconView, dateView, weatherView, highTemperatureView, lowTemperatureView, component);
          // This binding's flags are set through setMDirtyFlags rather than a field assignment.
          // The value of -1L is the same as in the other cases.
          binding.setMDirtyFlags(-1L);
          binding.icon.setTag(null);
          binding.title.setTag(null);
          binding.subtitle.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          binding.caption.setTag(null);
          binding.footer.setTag(null);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_list_item_six_days_weather_forecast is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/poi_list_item_today_weather_forecast_0".equals(tag)) {
          return new WeatherAlertsBinding(view, component);
        }
        throw new IllegalArgumentException("The tag for poi_list_item_today_weather_forecast is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/poi_list_item_weather_alert_0".equals(tag)) {
          // Two keys in layoutIds lead to this case. A view inflated from either layout must carry
          // the tag "layout/poi_list_item_weather_alert_0", or it throws below.
          Object[] bindings = ViewDataBindingAccess.mapBindings(component, view, 3, null, null);
          TextView titleView = (TextView) bindings[2];
          TextView messageView = (TextView) bindings[1];
          WeatherAlertBindingImpl binding = new WeatherAlertBindingImpl(component, view, titleView, messageView);
          binding.invalidateAll = -1L;
          binding.valueText.setTag(null);
          binding.typeText.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          ViewDataBindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException("The tag for poi_list_item_weather_alert is invalid. Received: " + tag);
      }
      }
    }
    // This is reached only when localizedLayoutId is 0, because every case either returns or
    // throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before layoutIds is consulted, so views[0] below is never
    // out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    final int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked, and only for a layout this module knows.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every call that does not throw returns null, including for the 36 known keys. So this mapper
    // never builds a binding from a view array.
    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added below. They are returned in this order,
    // beginning with the base adapters' mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.mapui.DataBinderMapperImpl());
    result.add(new com.lanretix.naviwalkplus.uicommon.DataBinderMapperImpl());
    result.add(new com.zalritia.databinding.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an index with no entry, so any value outside 0 to 17 gives
    // null. Index 0 gives "_all".
    String tmpVal = BrIdLookup.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. An unknown tag returns 0 as well, the same
    // value layoutIds gives for an id it does not know.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The 18 names sit under dense keys 0 to 17. After "_all" they are in alphabetical order, so
   * adding a name in the middle shifts the index of every name after it.
   */
  public static final class BrIdLookup {
    public static final SparseArray<String> brNames = new SparseArray<String>(18);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "alert");
      brNames.put(2, "error");
      brNames.put(3, "errorDrawableValue");
      brNames.put(4, "hint");
      brNames.put(5, "imageSource");
      brNames.put(6, "imageUrl");
      brNames.put(7, "isBold");
      brNames.put(8, "latterText");
      brNames.put(9, "maxLength");
      brNames.put(10, "message");
      brNames.put(11, "preFill");
      brNames.put(12, "searchText");
      brNames.put(13, "stateHolder");
      brNames.put(14, "title");
      brNames.put(15, "toolbarUiModel");
      brNames.put(16, "uiModel");
      brNames.put(17, "viewModel");
    }
  }

  public static final class LayoutIdLookup {
    /**
     * The capacity is 35, one less than the 36 keys in layoutIds, because no entry here is written
     * for R.layout.mitemweather_alert. So getLayoutId never returns that id.
     */
    public static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(35);
    static {
      // Each call passes two id and tag pairs, with the map placed between the first id and its
      // tag. The calls follow the same ascending id order as layoutIds.
      LayoutIdMapFiller.putPair(2131493091, layoutIdMap, "layout/poi_detail_image_item_0", 2131493092, "layout/poi_detail_provider_item_0");
      LayoutIdMapFiller.putPair(2131493093, layoutIdMap, "layout/poi_fragment_address_auto_complete_0", 2131493094, "layout/poi_fragment_address_list_0");
      LayoutIdMapFiller.putPair(2131493095, layoutIdMap, "layout/poi_fragment_around_weather_0", 2131493096, "layout/poi_fragment_detail_confirm_0");
      LayoutIdMapFiller.putPair(2131493097, layoutIdMap, "layout/poi_fragment_detail_list_0", 2131493098, "layout/poi_fragment_home_office_edit_0");
      LayoutIdMapFiller.putPair(2131493099, layoutIdMap, "layout/poi_fragment_home_office_setting_0", 2131493100, "layout/poi_fragment_image_detail_0");
      LayoutIdMapFiller.putPair(2131493101, layoutIdMap, "layout/poi_fragment_image_list_0", 2131493102, "layout/poi_fragment_my_poi_0");
      LayoutIdMapFiller.putPair(2131493103, layoutIdMap, "layout/poi_fragment_my_poi_edit_0", 2131493104, "layout/poi_fragment_my_poi_tab_item_0");
      LayoutIdMapFiller.putPair(2131493105, layoutIdMap, "layout/poi_fragment_poi_list_0", 2131493106, "layout/poi_fragment_poi_result_0");
      LayoutIdMapFiller.putPair(2131493107, layoutIdMap, "layout/poi_fragment_poi_search_history_list_0", 2131493108, "layout/poi_fragment_poi_search_result_list_0");
      LayoutIdMapFiller.putPair(2131493109, layoutIdMap, "layout/poi_fragment_poi_search_top_0", 2131493110, "layout/poi_fragment_result_item_0");
      LayoutIdMapFiller.putPair(2131493111, layoutIdMap, "layout/poi_item_detail_confirm_header_0", 2131493112, "layout/poi_item_detail_confirm_image_0");
      LayoutIdMapFiller.putPair(2131493113, layoutIdMap, "layout/poi_item_detail_information_0", 2131493114, "layout/poi_item_image_detail_0");
      LayoutIdMapFiller.putPair(2131493115, layoutIdMap, "layout/poi_item_image_list_0", 2131493116, "layout/poi_item_my_poi_edit_map_0");
      LayoutIdMapFiller.putPair(2131493117, layoutIdMap, "layout/poi_item_result_detail_header_0", 2131493118, "layout/poi_item_search_result_0");
      LayoutIdMapFiller.putPair(2131493119, layoutIdMap, "layout/poi_item_search_top_short_cut_0", 2131493120, "layout/poi_item_transport_link_0");
      LayoutIdMapFiller.putPair(2131493121, layoutIdMap, "layout/poi_list_item_hourly_weather_forecast_0", 2131493122, "layout/poi_list_item_hourly_weather_forecast_container_0");
      LayoutIdMapFiller.putPair(2131493123, layoutIdMap, "layout/poi_list_item_six_days_weather_forecast_0", 2131493124, "layout/poi_list_item_today_weather_forecast_0");
      // The 35th tag has no partner, so it is put directly. For example,
      // getLayoutId("layout/poi_list_item_weather_alert_0") returns 2131493125, which layoutIds
      // maps to case 35.
      layoutIdMap.put("layout/poi_list_item_weather_alert_0", 2131493125);
    }
  }
}
