/*
 * Resolves inflated route-screen layouts to their data-binding classes. getDataBinder first turns
 * a layout resource id into a small local code through layoutCodes. The matching case then checks
 * the root view's "layout/<name>_0" tag, builds the binding and returns it. Most cases collect the
 * tagged child views with ViewDataBindingAccess.mapBindings, pass them to a binding constructor,
 * mark every dirty bit, clear the child tags, attach the binding to the root and call
 * invalidateAll; the other cases pass only the view and component to a constructor. getLayoutId
 * maps a root tag back to a resource id through InnerLayoutIdLookup, and convertBrIdToString names
 * binding property ids through InnerBrLookup. All tables are static and filled once at class load,
 * and collectDependencies lists the mappers of other modules that a combining mapper can ask about
 * layouts this one answers with null.
 */
package com.lanretix.naviwalkplus.route;

import mapping.LayoutIdMapFiller;

import app.databinding2.BooleanBindingBase;
import app.databinding2.ToolbarBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingAccess;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding2.TabLayoutBindingImpl;
import app.binding2.TitleBindingImpl;
import app.binding2.TwoTextBindingImpl;
import app.binding2.RouteSummaryBindingImpl;
import app.binding2.SlideSearchBinding2;
import app.binding2.SummaryBindingImpl;
import app.binding2.EmptyBindingImpl;
import app.binding2.RouteDetailBinding2;
import app.binding2.IconTextBindingImpl;
import app.binding2.DetailBindingImpl;
import app.binding2.MoveBindingImpl;
import app.binding2.MoveDetailBindingImpl;
import app.binding2.RouteSectionItemBinding;
import app.binding2.PointItemBinding;
import app.binding2.EmptyBindingImpl2;
import app.binding2.ItemDetailBindingImpl;
import app.binding2.TwoButtonBindingImpl;
import app.binding2.DetailItemBinding;
import app.binding2.PanelBinding;
import app.binding2.RadioBinding;
import app.binding2.TextBinding;
import app.binding2.IconBinding;
import app.binding2.RouteSummaryItemBinding;
import app.binding2.RouteSummaryTextBindingImpl;
import app.binding2.ImageOnlyBindingImpl;
import app.binding2.IconTextBindingImpl2;
import app.binding2.TitleBindingImpl2;
import app.binding2.EmptyTextBindingImpl;
import app.binding2.ChartBindingImpl;
import app.binding2.ItemInfoBinding;
import app.binding2.CardBinding;
import app.binding2.PagerBinding;
import app.binding2.TimePickerSheetBinding;
import app.binding2.RouteListBindingImpl;
import app.binding2.RouteListToolbarBindingImpl;
import app.binding2.CalretiaBindingImpl;
import app.binding2.RouteDetailBinding4;
import app.binding2.RouteHistoryBindingImpl;
import app.binding2.RouteMapBinding2;
import app.binding2.SearchConditionBindingImpl;

/**
 * The class holds no instance fields, and every table it reads is static, so any number of
 * instances share the same lookups and behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The local codes run from 1 to 40 with no gaps, and none is 0. SparseIntArray.get answers 0
     * for a key it does not hold, and getDataBinder treats 0 as not handled. Renumbering a
     * constant is safe only if its layoutCodes entry and its switch case keep using the same name.
     */
    private static final int LAYOUT_ROUTECARFAREHEADER = 1;

    private static final int LAYOUT_ROUTEDATEPAGERITEM = 2;

    private static final int LAYOUT_ROUTEDETAILBICYCLEALTITEM = 3;

    private static final int LAYOUT_ROUTEFARELISTITEM = 4;

    private static final int LAYOUT_ROUTEFARELISTSEATITEM = 5;

    private static final int LAYOUT_ROUTEFRAGMENTDETAILTAB = 6;

    private static final int LAYOUT_ROUTEFRAGMENTDIALOGDATEPICKER = 7;

    private static final int LAYOUT_ROUTEFRAGMENTFARECAR = 8;

    private static final int LAYOUT_ROUTEFRAGMENTFARETRAIN = 9;

    private static final int LAYOUT_ROUTEFRAGMENTNAVITOP = 10;

    private static final int LAYOUT_ROUTEFRAGMENTROUTEDETAIL = 11;

    private static final int LAYOUT_ROUTEFRAGMENTROUTEHISTORYLIST = 12;

    private static final int LAYOUT_ROUTEFRAGMENTROUTEMAP = 13;

    private static final int LAYOUT_ROUTEFRAGMENTROUTESEARCHCONDITION = 14;

    private static final int LAYOUT_ROUTEFRAGMENTROUTESUMMARY = 15;

    private static final int LAYOUT_ROUTEFRAGMENTSLIDESEARCHSUMMARY = 16;

    private static final int LAYOUT_ROUTEHISTORYLISTITEM = 17;

    private static final int LAYOUT_ROUTELISTDIVIDERNAVITOPPOI = 18;

    private static final int LAYOUT_ROUTELISTITEMDETAILFOOTER = 19;

    private static final int LAYOUT_ROUTELISTITEMDETAILHEADER = 20;

    private static final int LAYOUT_ROUTELISTITEMDETAILMOVEBICYCLE = 21;

    private static final int LAYOUT_ROUTELISTITEMDETAILMOVECAR = 22;

    private static final int LAYOUT_ROUTELISTITEMDETAILMOVETRANSPORT = 23;

    private static final int LAYOUT_ROUTELISTITEMDETAILMOVEWALK = 24;

    private static final int LAYOUT_ROUTELISTITEMDETAILPOINT = 25;

    private static final int LAYOUT_ROUTELISTITEMDETAILSCREENSHOTFOOTER = 26;

    private static final int LAYOUT_ROUTELISTITEMDETAILSCREENSHOTHEADER = 27;

    private static final int LAYOUT_ROUTELISTITEMDETAILSLIDESEARCH = 28;

    private static final int LAYOUT_ROUTELISTITEMMAPGUIDE = 29;

    private static final int LAYOUT_ROUTELISTITEMNAVITOPPOI = 30;

    private static final int LAYOUT_ROUTELISTITEMSEARCHCONDITIONRADIO = 31;

    private static final int LAYOUT_ROUTELISTITEMSEARCHCONDITIONTYPE = 32;

    private static final int LAYOUT_ROUTELISTITEMSECTIONHEADER = 33;

    private static final int LAYOUT_ROUTELISTITEMSUMMARY = 34;

    private static final int LAYOUT_ROUTELISTITEMSUMMARYHEADER = 35;

    private static final int LAYOUT_ROUTENAVITOPAPPEALFRAMEITEM = 36;

    private static final int LAYOUT_ROUTESEARCHMODETABITEM = 37;

    private static final int LAYOUT_ROUTESUMMARYHEADERITEMVIA = 38;

    private static final int LAYOUT_ROUTETABFRAGMENTFARECAR = 39;

    private static final int LAYOUT_ROUTETRAINFAREHEADER = 40;

    /**
     * Keys are layout resource ids and values are the local codes above. The array is public and
     * mutable, so a put from elsewhere would change what getDataBinder accepts. It ends up with 42
     * entries for 40 codes because two extra resource ids share codes; 40 is only the starting
     * capacity and the array grows as needed.
     */
    public static final SparseIntArray layoutCodes = new SparseIntArray(40);

    static {
        // Filled in the static initializer, so it is complete before any getDataBinder call reads
        // it. A second put on the same resource id would replace the earlier code rather than add
        // a new entry.
        layoutCodes.put(R.layout.route_car_fare_header, LAYOUT_ROUTECARFAREHEADER);
        layoutCodes.put(R.layout.route_date_pager_item, LAYOUT_ROUTEDATEPAGERITEM);
        layoutCodes.put(R.layout.route_detail_bicycle_alt_item, LAYOUT_ROUTEDETAILBICYCLEALTITEM);
        layoutCodes.put(R.layout.route_fare_list_item, LAYOUT_ROUTEFARELISTITEM);
        layoutCodes.put(R.layout.route_fare_list_seat_item, LAYOUT_ROUTEFARELISTSEATITEM);
        layoutCodes.put(R.layout.route_fragment_detail_tab, LAYOUT_ROUTEFRAGMENTDETAILTAB);
        layoutCodes.put(R.layout.route_fragment_dialog_date_picker, LAYOUT_ROUTEFRAGMENTDIALOGDATEPICKER);
        layoutCodes.put(R.layout.route_fragment_fare_car, LAYOUT_ROUTEFRAGMENTFARECAR);
        layoutCodes.put(R.layout.route_fragment_fare_train, LAYOUT_ROUTEFRAGMENTFARETRAIN);
        layoutCodes.put(R.layout.route_fragment_navi_top, LAYOUT_ROUTEFRAGMENTNAVITOP);
        layoutCodes.put(R.layout.route_fragment_route_detail, LAYOUT_ROUTEFRAGMENTROUTEDETAIL);
        layoutCodes.put(R.layout.route_fragment_route_history_list, LAYOUT_ROUTEFRAGMENTROUTEHISTORYLIST);
        layoutCodes.put(R.layout.route_fragment_route_map, LAYOUT_ROUTEFRAGMENTROUTEMAP);
        layoutCodes.put(R.layout.route_fragment_route_search_condition, LAYOUT_ROUTEFRAGMENTROUTESEARCHCONDITION);
        layoutCodes.put(R.layout.route_fragment_route_summary, LAYOUT_ROUTEFRAGMENTROUTESUMMARY);
        layoutCodes.put(R.layout.route_fragment_slide_search_summary, LAYOUT_ROUTEFRAGMENTSLIDESEARCHSUMMARY);
        layoutCodes.put(R.layout.route_history_list_item, LAYOUT_ROUTEHISTORYLISTITEM);
        layoutCodes.put(R.layout.route_list_divider_navi_top_poi, LAYOUT_ROUTELISTDIVIDERNAVITOPPOI);
        layoutCodes.put(R.layout.route_list_item_detail_footer, LAYOUT_ROUTELISTITEMDETAILFOOTER);
        layoutCodes.put(R.layout.route_list_item_detail_header, LAYOUT_ROUTELISTITEMDETAILHEADER);
        layoutCodes.put(R.layout.route_list_item_detail_move_bicycle, LAYOUT_ROUTELISTITEMDETAILMOVEBICYCLE);
        layoutCodes.put(R.layout.route_list_item_detail_move_car, LAYOUT_ROUTELISTITEMDETAILMOVECAR);
        layoutCodes.put(R.layout.route_list_item_detail_move_transport, LAYOUT_ROUTELISTITEMDETAILMOVETRANSPORT);
        layoutCodes.put(R.layout.route_list_item_detail_move_walk, LAYOUT_ROUTELISTITEMDETAILMOVEWALK);
        layoutCodes.put(R.layout.route_list_item_detail_point, LAYOUT_ROUTELISTITEMDETAILPOINT);
        // The detail's stop row binds itself under its item name, an alias of the same layout.
        layoutCodes.put(R.layout.item_route_detail_point, LAYOUT_ROUTELISTITEMDETAILPOINT);
        layoutCodes.put(R.layout.route_list_item_detail_screenshot_footer, LAYOUT_ROUTELISTITEMDETAILSCREENSHOTFOOTER);
        layoutCodes.put(R.layout.route_list_item_detail_screenshot_header, LAYOUT_ROUTELISTITEMDETAILSCREENSHOTHEADER);
        layoutCodes.put(R.layout.route_list_item_detail_slide_search, LAYOUT_ROUTELISTITEMDETAILSLIDESEARCH);
        layoutCodes.put(R.layout.route_list_item_map_guide, LAYOUT_ROUTELISTITEMMAPGUIDE);
        layoutCodes.put(R.layout.route_list_item_navi_top_poi, LAYOUT_ROUTELISTITEMNAVITOPPOI);
        // panel_navi_top resolves to the same code as route_list_item_navi_top_poi, so
        // getDataBinder runs that case for it. The case still requires the tag
        // "layout/route_list_item_navi_top_poi_0", so a root that carries any other tag ends in
        // the IllegalArgumentException.
        layoutCodes.put(R.layout.panel_navi_top, LAYOUT_ROUTELISTITEMNAVITOPPOI);
        layoutCodes.put(R.layout.route_list_item_search_condition_radio, LAYOUT_ROUTELISTITEMSEARCHCONDITIONRADIO);
        layoutCodes.put(R.layout.route_list_item_search_condition_type, LAYOUT_ROUTELISTITEMSEARCHCONDITIONTYPE);
        layoutCodes.put(R.layout.route_list_item_section_header, LAYOUT_ROUTELISTITEMSECTIONHEADER);
        layoutCodes.put(R.layout.route_list_item_summary, LAYOUT_ROUTELISTITEMSUMMARY);
        layoutCodes.put(R.layout.route_list_item_summary_header, LAYOUT_ROUTELISTITEMSUMMARYHEADER);
        layoutCodes.put(R.layout.route_navi_top_appeal_frame_item, LAYOUT_ROUTENAVITOPAPPEALFRAMEITEM);
        layoutCodes.put(R.layout.route_search_mode_tab_item, LAYOUT_ROUTESEARCHMODETABITEM);
        layoutCodes.put(R.layout.route_summary_header_item_via, LAYOUT_ROUTESUMMARYHEADERITEMVIA);
        layoutCodes.put(R.layout.route_tab_fragment_fare_car, LAYOUT_ROUTETABFRAGMENTFARECAR);
        layoutCodes.put(R.layout.route_train_fare_header, LAYOUT_ROUTETRAINFAREHEADER);
    }

    /**
     * Takes the layout resource id and the root of an inflated tree. For example,
     * R.layout.route_fare_list_item yields code 4 from layoutCodes, so the
     * LAYOUT_ROUTEFARELISTITEM case runs. An id that is not in layoutCodes yields 0, the whole
     * switch is skipped and null comes back. A root whose tag names a different layout from
     * layoutId throws instead of trying another case.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the root's plain tag is read. It holds the layout marker that every case
            // compares using equals on the literal, so a tag that is not a String simply fails the
            // match.
            Object tag = view.getTag();
            if(tag == null) {
                // An absent tag gets its own RuntimeException before the switch, so it is not
                // reported as the per-layout IllegalArgumentException used for a wrong tag.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ROUTECARFAREHEADER: {
                    if ("layout/route_car_fare_header_0".equals(tag)) {
                        // The array has one slot for each bound view. Slot 0 is the root
                        // ConstraintLayout and slot 1 is the title text, so the count passed, 2,
                        // must exceed the highest index read. Passing both maps as null means only
                        // views tagged for binding are placed.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 2, null, null);
                        TextView titleText = (TextView) bindings[1];
                        TitleBindingImpl binding = new TitleBindingImpl(bindingComponent, view, titleText);
                        // -1L sets every bit of the binding's dirty mask, so every tracked
                        // expression counts as changed for the first bind.
                        binding.mDirtyFlags = -1L;
                        // The binding_N tags that let mapBindings find these views are cleared
                        // only after the array is built. Clearing them earlier would hide the
                        // views from the tree walk.
                        binding.titleText.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // setRootTag records the binding on the root so it can be found from the
                        // view again. It uses a keyed tag, separate from the plain tags cleared
                        // above.
                        ViewDataBindingAccess.setRootTag(binding, view);
                        // invalidateAll comes last, once the binding holds its views and is
                        // attached to the root, so the first bind it asks for sees a fully wired
                        // binding.
                        binding.invalidateAll();
                        return binding;
                    }
                    // Reached when layoutId chose this case but the root carries another marker,
                    // for example the tag of route_date_pager_item. The message quotes the tag
                    // received so the layout that was really inflated shows in the crash.
                    throw new IllegalArgumentException("The tag for route_car_fare_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEDATEPAGERITEM: {
                    if ("layout/route_date_pager_item_0".equals(tag)) {
                        // The root is the only bound view, so one slot is mapped and slot 0 is
                        // taken straight from the returned array.
                        TextView textView = (TextView) ViewDataBindingAccess.mapBindings(bindingComponent, view, 1, null, null)[0];
                        EmptyTextBindingImpl binding = new EmptyTextBindingImpl(bindingComponent, view, textView);
                        binding.mDirtyFlags = -1L;
                        // Because this TextView is the root, clearing its plain tag also removes
                        // the layout marker. The binding stays reachable through setRootTag on the
                        // next line.
                        textView.setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_date_pager_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEDETAILBICYCLEALTITEM: {
                    if ("layout/route_detail_bicycle_alt_item_0".equals(tag)) {
                        Object viewIds = ChartBindingImpl.sViewsWithIds;
                        // sViewsWithIds lets mapBindings also place views that have an id but no
                        // binding tag. Here the label lands in slot 1 and the chart in slot 2.
                        // Only the chart goes to the constructor, and only the root's tag is
                        // cleared below.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, null, ChartBindingImpl.sViewsWithIds);
                        LineChart chart = (LineChart) bindings[2];
                        TextView label = (TextView) bindings[1];
                        ChartBindingImpl binding = new ChartBindingImpl(bindingComponent, view, chart);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_detail_bicycle_alt_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEFARELISTITEM: {
                    if ("layout/route_fare_list_item_0".equals(tag)) {
                        Object viewIds = ItemInfoBinding.viewIdMap;
                        // There are six slots: 0 is the root, 1 the icon, 2 to 4 the texts and 5
                        // the guideline. The guideline is cast but not given to the binding. Its
                        // cast still throws ClassCastException if the layout changes that view's
                        // type.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 6, null, ItemInfoBinding.viewIdMap);
                        TextView firstText = (TextView) bindings[2];
                        TextView secondText = (TextView) bindings[4];
                        ImageView iconImage = (ImageView) bindings[1];
                        TextView thirdText = (TextView) bindings[3];
                        Guideline guideline = (Guideline) bindings[5];
                        // This constructor takes the root view first and the component last, the
                        // reverse of TitleBindingImpl above. The four tagged children are all
                        // cleared afterwards.
                        ItemInfoBinding binding = new ItemInfoBinding(view, iconImage, firstText, secondText, thirdText, bindingComponent);
                        binding.mDirtyFlags = -1L;
                        iconImage.setTag(null);
                        firstText.setTag(null);
                        secondText.setTag(null);
                        thirdText.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_fare_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEFARELISTSEATITEM: {
                    if ("layout/route_fare_list_seat_item_0".equals(tag)) {
                        Object viewIds = CardBinding.viewIdMap;
                        // Slot numbers follow the layout's tag numbers, not the variable names.
                        // firstText is slot 3 and secondText is slot 2, and each must reach the
                        // constructor parameter it was meant for.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 5, null, CardBinding.viewIdMap);
                        ImageView iconImage = (ImageView) bindings[1];
                        TextView firstText = (TextView) bindings[3];
                        TextView secondText = (TextView) bindings[2];
                        Guideline guideline = (Guideline) bindings[4];
                        CardBinding binding = new CardBinding(view, iconImage, firstText, secondText, bindingComponent);
                        binding.mDirtyFlags = -1L;
                        iconImage.setTag(null);
                        firstText.setTag(null);
                        secondText.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_fare_list_seat_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEFRAGMENTDETAILTAB: {
                    if ("layout/route_fragment_detail_tab_0".equals(tag)) {
                        // The pager is the root and the only mapped view. It is passed to the
                        // binding and then has its plain tag cleared, like the other roots.
                        ViewPager2 viewPager = (ViewPager2) ViewDataBindingAccess.mapBindings(bindingComponent, view, 1, null, null)[0];
                        PagerBinding binding = new PagerBinding(bindingComponent, view, viewPager);
                        binding.mDirtyFlags = -1L;
                        viewPager.setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_fragment_detail_tab is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEFRAGMENTDIALOGDATEPICKER: {
                    if ("layout/route_fragment_dialog_date_picker_0".equals(tag)) {
                        // This constructor receives only the view and the component. The tree
                        // walk, dirty marking and tag clearing that other cases do inline are not
                        // done in this method for this layout.
                        return new TimePickerSheetBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for route_fragment_dialog_date_picker is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEFRAGMENTFARECAR: {
                    if ("layout/route_fragment_fare_car_0".equals(tag)) {
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 2, null, null);
                        RecyclerView recyclerView = (RecyclerView) bindings[1];
                        RouteListBindingImpl binding = new RouteListBindingImpl(bindingComponent, view, recyclerView);
                        // This class keeps its dirty mask in pendingFlags. Setting it to -1L here
                        // does the same job as mDirtyFlags in the other cases.
                        binding.pendingFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.recyclerView.setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_fragment_fare_car is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEFRAGMENTFARETRAIN: {
                    if ("layout/route_fragment_fare_train_0".equals(tag)) {
                        Object includeLayouts = RouteListToolbarBindingImpl.sIncludes;
                        // sIncludes describes included layouts. When mapBindings meets an include,
                        // it puts a child binding for it in that slot, here slot 2, rather than a
                        // plain view. That is why slot 2 is cast to ToolbarBinding.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, RouteListToolbarBindingImpl.sIncludes, null);
                        RecyclerView recyclerView = (RecyclerView) bindings[1];
                        ToolbarBinding toolbar = (ToolbarBinding) bindings[2];
                        RouteListToolbarBindingImpl binding = new RouteListToolbarBindingImpl(bindingComponent, view, recyclerView, toolbar);
                        binding.pendingFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        recyclerView.setTag(null);
                        // setContainedBinding makes this binding the toolbar binding's container,
                        // so rebinds the toolbar requests are routed through the parent. It runs
                        // after construction because both bindings must already exist.
                        ViewDataBindingAccess.setContainedBinding(binding, toolbar);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_fragment_fare_train is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEFRAGMENTNAVITOP: {
                    if ("layout/route_fragment_navi_top_0".equals(tag)) {
                        // As with the other view-and-component constructors, everything after the
                        // tag check is done by CalretiaBindingImpl.
                        return new CalretiaBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for route_fragment_navi_top is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEFRAGMENTROUTEDETAIL: {
                    if ("layout/route_fragment_route_detail_0".equals(tag)) {
                        Object viewIds = RouteDetailBinding4.viewIdIndex;
                        // Four slots are mapped. Slot 0, the root, is passed as the container and
                        // later cleared through the binding's rootLayout field. Slot 3 goes in as
                        // firstList, slot 2 as secondList and slot 1 as the toolbar.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 4, null, RouteDetailBinding4.viewIdIndex);
                        ConstraintLayout container = (ConstraintLayout) bindings[0];
                        RecyclerView firstList = (RecyclerView) bindings[3];
                        RecyclerView secondList = (RecyclerView) bindings[2];
                        MaterialToolbar toolbar = (MaterialToolbar) bindings[1];
                        RouteDetailBinding4 binding = new RouteDetailBinding4(bindingComponent, view, container, firstList, secondList, toolbar);
                        binding.mDirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        secondList.setTag(null);
                        toolbar.setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_fragment_route_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEFRAGMENTROUTEHISTORYLIST: {
                    if ("layout/route_fragment_route_history_list_0".equals(tag)) {
                        // The history list screen is built from the view and component alone. This
                        // method does no mapping, dirty marking or tag clearing for it.
                        return new RouteHistoryBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for route_fragment_route_history_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEFRAGMENTROUTEMAP: {
                    if ("layout/route_fragment_route_map_0".equals(tag)) {
                        // The map screen likewise passes only the view and component, so
                        // RouteMapBinding2 decides which child views it binds.
                        return new RouteMapBinding2(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for route_fragment_route_map is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEFRAGMENTROUTESEARCHCONDITION: {
                    if ("layout/route_fragment_route_search_condition_0".equals(tag)) {
                        // The search-condition screen is also built from the view and component,
                        // with only the tag check done here.
                        return new SearchConditionBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for route_fragment_route_search_condition is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEFRAGMENTROUTESUMMARY: {
                    if ("layout/route_fragment_route_summary_0".equals(tag)) {
                        // The summary screen follows the same pattern. A wrong tag for it still
                        // throws below.
                        return new RouteSummaryBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for route_fragment_route_summary is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEFRAGMENTSLIDESEARCHSUMMARY: {
                    if ("layout/route_fragment_slide_search_summary_0".equals(tag)) {
                        // The slide-search summary screen is also built by a view-and-component
                        // constructor.
                        return new SlideSearchBinding2(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for route_fragment_slide_search_summary is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTEHISTORYLISTITEM: {
                    if ("layout/route_history_list_item_0".equals(tag)) {
                        Object includeLayouts = SummaryBindingImpl.sIncludes;
                        // Eleven slots are mapped with both maps. The include in slot 7 becomes a
                        // child binding. Slots 8 to 10 are cast but not passed on. The
                        // constructor's nine view arguments follow its own order, not slot order:
                        // for example, slot 4 goes in as thirdText and slot 2 as fourthText.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 11, SummaryBindingImpl.sIncludes, SummaryBindingImpl.sViewsWithIds);
                        BooleanBindingBase includedBinding = (BooleanBindingBase) bindings[7];
                        TextView firstText = (TextView) bindings[1];
                        ConstraintLayout contentLayout = (ConstraintLayout) bindings[5];
                        ImageView trailingImage = (ImageView) bindings[9];
                        TextView secondText = (TextView) bindings[6];
                        TextView trailingText = (TextView) bindings[10];
                        ConstraintLayout trailingLayout = (ConstraintLayout) bindings[8];
                        ImageView iconImage = (ImageView) bindings[3];
                        TextView thirdText = (TextView) bindings[4];
                        TextView fourthText = (TextView) bindings[2];
                        SummaryBindingImpl binding = new SummaryBindingImpl(bindingComponent, view, includedBinding, firstText, contentLayout, secondText, iconImage, thirdText, fourthText);
                        binding.mDirtyFlags = -1L;
                        // The included child is linked to this binding straight after
                        // construction, before any tags are cleared, so it is contained before the
                        // first rebind is requested.
                        ViewDataBindingAccess.setContainedBinding(binding, includedBinding);
                        firstText.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        contentLayout.setTag(null);
                        secondText.setTag(null);
                        iconImage.setTag(null);
                        thirdText.setTag(null);
                        fourthText.setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_history_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTDIVIDERNAVITOPPOI: {
                    if ("layout/route_list_divider_navi_top_poi_0".equals(tag)) {
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 1, null, null);
                        // Only the root is mapped, and the binding is given no child views. What
                        // this case adds is the dirty marking, clearing the root's tag, setRootTag
                        // and the first invalidateAll.
                        EmptyBindingImpl binding = new EmptyBindingImpl(bindingComponent, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_list_divider_navi_top_poi is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMDETAILFOOTER: {
                    if ("layout/route_list_item_detail_footer_0".equals(tag)) {
                        Object viewIds = IconTextBindingImpl.sViewsWithIds;
                        // Three slots are filled with help of the id map: the icon in slot 1 and
                        // the text in slot 2. Both are passed to a constructor that takes the view
                        // first, but only the root's tag is cleared afterwards.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, null, IconTextBindingImpl.sViewsWithIds);
                        ImageView iconImage = (ImageView) bindings[1];
                        TextView textView = (TextView) bindings[2];
                        IconTextBindingImpl binding = new IconTextBindingImpl(view, iconImage, textView, bindingComponent);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_detail_footer is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMDETAILHEADER: {
                    if ("layout/route_list_item_detail_header_0".equals(tag)) {
                        Object viewIds = DetailBindingImpl.sViewsWithIds;
                        // Nineteen slots: 0 is the root and 1 to 18 are children. All eighteen
                        // children are cast, but endImage, markImage, markText and captionText are
                        // not passed to the constructor, which gets fourteen views. Tags are
                        // cleared for eleven children, leaving divider, iconImage, secondButton
                        // and those four unpassed views as they are.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 19, null, DetailBindingImpl.sViewsWithIds);
                        View divider = (View) bindings[18];
                        ImageView iconImage = (ImageView) bindings[12];
                        TextView firstText = (TextView) bindings[10];
                        MaterialButton firstButton = (MaterialButton) bindings[8];
                        TextView secondText = (TextView) bindings[2];
                        TextView thirdText = (TextView) bindings[7];
                        TextView fourthText = (TextView) bindings[3];
                        TextView fifthText = (TextView) bindings[5];
                        TextView sixthText = (TextView) bindings[6];
                        ConstraintLayout contentLayout = (ConstraintLayout) bindings[11];
                        ImageView endImage = (ImageView) bindings[17];
                        ImageView markImage = (ImageView) bindings[14];
                        TextView markText = (TextView) bindings[16];
                        TextView captionText = (TextView) bindings[15];
                        MaterialButton secondButton = (MaterialButton) bindings[13];
                        MaterialButton thirdButton = (MaterialButton) bindings[9];
                        TextView seventhText = (TextView) bindings[1];
                        TextView eighthText = (TextView) bindings[4];
                        DetailBindingImpl binding = new DetailBindingImpl(bindingComponent, view, divider, iconImage, firstText, firstButton, secondText, thirdText, fourthText, fifthText,
                                sixthText, contentLayout, secondButton, thirdButton, seventhText, eighthText);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        firstText.setTag(null);
                        firstButton.setTag(null);
                        secondText.setTag(null);
                        thirdText.setTag(null);
                        fourthText.setTag(null);
                        fifthText.setTag(null);
                        sixthText.setTag(null);
                        contentLayout.setTag(null);
                        thirdButton.setTag(null);
                        seventhText.setTag(null);
                        eighthText.setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_detail_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMDETAILMOVEBICYCLE: {
                    if ("layout/route_list_item_detail_move_bicycle_0".equals(tag)) {
                        Object viewIds = MoveBindingImpl.sViewsWithIds;
                        // Eleven slots. The divider (8), guideline (9) and space (10) are cast,
                        // and only the divider is passed on. The text slots 6, 7, 4 and 1 become
                        // firstText to fourthText, and the two lines come from slots 2 and 3.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 11, null, MoveBindingImpl.sViewsWithIds);
                        TextView firstText = (TextView) bindings[6];
                        View divider = (View) bindings[8];
                        Guideline guideline = (Guideline) bindings[9];
                        View firstLine = (View) bindings[2];
                        View secondLine = (View) bindings[3];
                        TextView secondText = (TextView) bindings[7];
                        MaterialButton detailButton = (MaterialButton) bindings[5];
                        Space space = (Space) bindings[10];
                        TextView thirdText = (TextView) bindings[4];
                        TextView fourthText = (TextView) bindings[1];
                        MoveBindingImpl binding = new MoveBindingImpl(bindingComponent, view, firstText, divider, firstLine, secondLine, secondText, detailButton, thirdText, fourthText);
                        binding.mDirtyFlags = -1L;
                        firstText.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        firstLine.setTag(null);
                        secondLine.setTag(null);
                        secondText.setTag(null);
                        detailButton.setTag(null);
                        thirdText.setTag(null);
                        fourthText.setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_detail_move_bicycle is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMDETAILMOVECAR: {
                    if ("layout/route_list_item_detail_move_car_0".equals(tag)) {
                        Object viewIds = MoveDetailBindingImpl.sViewsWithIds;
                        // Same slot layout as the bicycle row, but a MoveDetailBindingImpl is
                        // built. The two cases are separate, so a tag change in one layout needs
                        // the matching edit only in its own case.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 11, null, MoveDetailBindingImpl.sViewsWithIds);
                        TextView firstText = (TextView) bindings[6];
                        View divider = (View) bindings[8];
                        Guideline guideline = (Guideline) bindings[9];
                        View firstLine = (View) bindings[2];
                        View secondLine = (View) bindings[3];
                        TextView secondText = (TextView) bindings[7];
                        MaterialButton detailButton = (MaterialButton) bindings[5];
                        Space space = (Space) bindings[10];
                        TextView thirdText = (TextView) bindings[4];
                        TextView fourthText = (TextView) bindings[1];
                        MoveDetailBindingImpl binding = new MoveDetailBindingImpl(bindingComponent, view, firstText, divider, firstLine, secondLine, secondText, detailButton, thirdText, fourthText);
                        binding.mDirtyFlags = -1L;
                        firstText.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        firstLine.setTag(null);
                        secondLine.setTag(null);
                        secondText.setTag(null);
                        detailButton.setTag(null);
                        thirdText.setTag(null);
                        fourthText.setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_detail_move_car is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMDETAILMOVETRANSPORT: {
                    if ("layout/route_list_item_detail_move_transport_0".equals(tag)) {
                        // The transport row is built from the view and component only, so its
                        // child views are bound by RouteSectionItemBinding.
                        return new RouteSectionItemBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_detail_move_transport is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMDETAILMOVEWALK: {
                    if ("layout/route_list_item_detail_move_walk_0".equals(tag)) {
                        // The walk row follows the same pattern with RouteDetailBinding2.
                        return new RouteDetailBinding2(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_detail_move_walk is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMDETAILPOINT: {
                    if ("layout/route_list_item_detail_point_0".equals(tag)) {
                        Object viewIds = PointItemBinding.sViewsWithIds;
                        // Nine slots. The divider (7) and guideline (8) are cast, and the
                        // guideline is not passed on. The point image is a ShapeableImageView in
                        // slot 4, and the action button is slot 6.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 9, null, PointItemBinding.sViewsWithIds);
                        View divider = (View) bindings[7];
                        Guideline guideline = (Guideline) bindings[8];
                        View firstLine = (View) bindings[3];
                        TextView firstText = (TextView) bindings[5];
                        TextView secondText = (TextView) bindings[1];
                        View secondLine = (View) bindings[2];
                        MaterialButton actionButton = (MaterialButton) bindings[6];
                        ShapeableImageView pointImage = (ShapeableImageView) bindings[4];
                        PointItemBinding binding = new PointItemBinding(bindingComponent, view, divider, firstLine, firstText, secondText, secondLine, actionButton, pointImage);
                        // This class exposes its dirty mask through setMDirtyFlags rather than a
                        // field. The value written is the same all-bits -1L.
                        binding.setMDirtyFlags(-1L);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        firstLine.setTag(null);
                        firstText.setTag(null);
                        secondText.setTag(null);
                        secondLine.setTag(null);
                        actionButton.setTag(null);
                        pointImage.setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_detail_point is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMDETAILSCREENSHOTFOOTER: {
                    if ("layout/route_list_item_detail_screenshot_footer_0".equals(tag)) {
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 1, null, null);
                        EmptyBindingImpl2 binding = new EmptyBindingImpl2(bindingComponent, view, 0);
                        binding.mDirtyFlags = -1L;
                        ((LinearLayoutCompat) bindings[0]).setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_detail_screenshot_footer is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMDETAILSCREENSHOTHEADER: {
                    if ("layout/route_list_item_detail_screenshot_header_0".equals(tag)) {
                        Object viewIds = ItemDetailBindingImpl.sViewsWithIds;
                        // Twelve slots: the root, ten texts and a divider in slot 11. Every text
                        // has its tag cleared; the divider's tag is not cleared.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 12, null, ItemDetailBindingImpl.sViewsWithIds);
                        TextView firstText = (TextView) bindings[3];
                        TextView secondText = (TextView) bindings[1];
                        View divider = (View) bindings[11];
                        TextView thirdText = (TextView) bindings[2];
                        TextView fourthText = (TextView) bindings[10];
                        TextView fifthText = (TextView) bindings[5];
                        TextView sixthText = (TextView) bindings[9];
                        TextView seventhText = (TextView) bindings[6];
                        TextView eighthText = (TextView) bindings[8];
                        TextView ninthText = (TextView) bindings[4];
                        TextView tenthText = (TextView) bindings[7];
                        ItemDetailBindingImpl binding = new ItemDetailBindingImpl(bindingComponent, view, firstText, secondText, divider, thirdText, fourthText, fifthText, sixthText, seventhText,
                                eighthText, ninthText, tenthText);
                        binding.mDirtyFlags = -1L;
                        firstText.setTag(null);
                        secondText.setTag(null);
                        thirdText.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        fourthText.setTag(null);
                        fifthText.setTag(null);
                        sixthText.setTag(null);
                        seventhText.setTag(null);
                        eighthText.setTag(null);
                        ninthText.setTag(null);
                        tenthText.setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_detail_screenshot_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMDETAILSLIDESEARCH: {
                    if ("layout/route_list_item_detail_slide_search_0".equals(tag)) {
                        Object viewIds = TwoButtonBindingImpl.sViewsWithIds;
                        // firstButton comes from slot 2 and secondButton from slot 1. Neither
                        // button's tag is cleared, only the root's.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, null, TwoButtonBindingImpl.sViewsWithIds);
                        MaterialButton firstButton = (MaterialButton) bindings[2];
                        MaterialButton secondButton = (MaterialButton) bindings[1];
                        TwoButtonBindingImpl binding = new TwoButtonBindingImpl(bindingComponent, view, firstButton, secondButton);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_detail_slide_search is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMMAPGUIDE: {
                    if ("layout/route_list_item_map_guide_0".equals(tag)) {
                        // No id map is passed, so only tagged views are placed. The root is a
                        // MaterialCardView, and the icon and both texts are cleared with it.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 4, null, null);
                        TextView firstText = (TextView) bindings[3];
                        ImageView iconImage = (ImageView) bindings[1];
                        TextView secondText = (TextView) bindings[2];
                        DetailItemBinding binding = new DetailItemBinding(view, iconImage, firstText, secondText, bindingComponent);
                        binding.mDirtyFlags = -1L;
                        iconImage.setTag(null);
                        firstText.setTag(null);
                        secondText.setTag(null);
                        ((MaterialCardView) bindings[0]).setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_map_guide is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMNAVITOPPOI: {
                    if ("layout/route_list_item_navi_top_poi_0".equals(tag)) {
                        // The POI row is built from the view and component alone. panel_navi_top,
                        // which shares this code, must carry this same tag to get here.
                        return new PanelBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_navi_top_poi is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMSEARCHCONDITIONRADIO: {
                    if ("layout/route_list_item_search_condition_radio_0".equals(tag)) {
                        Object viewIds = RadioBinding.viewIdMap;
                        // Slot 1 is the radio button, slots 2 and 3 are texts and slot 4 is the
                        // icon. The constructor takes them as icon, first text, radio, second
                        // text, and only the root's tag is cleared.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 5, null, RadioBinding.viewIdMap);
                        ImageView iconImage = (ImageView) bindings[4];
                        TextView firstText = (TextView) bindings[2];
                        MaterialRadioButton radioButton = (MaterialRadioButton) bindings[1];
                        TextView secondText = (TextView) bindings[3];
                        RadioBinding binding = new RadioBinding(bindingComponent, view, iconImage, firstText, radioButton, secondText);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_search_condition_radio is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMSEARCHCONDITIONTYPE: {
                    if ("layout/route_list_item_search_condition_type_0".equals(tag)) {
                        Object viewIds = TextBinding.viewIdMap;
                        // endImage in slot 4 is cast but not passed on. This constructor again
                        // takes the view first and the component last.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 5, null, TextBinding.viewIdMap);
                        ImageView iconImage = (ImageView) bindings[1];
                        TextView firstText = (TextView) bindings[2];
                        ImageView endImage = (ImageView) bindings[4];
                        TextView secondText = (TextView) bindings[3];
                        TextBinding binding = new TextBinding(view, iconImage, firstText, secondText, bindingComponent);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_search_condition_type is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMSECTIONHEADER: {
                    if ("layout/route_list_item_section_header_0".equals(tag)) {
                        // The section header is built from the view and component alone, by
                        // IconBinding.
                        return new IconBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_section_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMSUMMARY: {
                    if ("layout/route_list_item_summary_0".equals(tag)) {
                        // The summary row follows the same pattern with RouteSummaryItemBinding.
                        return new RouteSummaryItemBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_summary is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTELISTITEMSUMMARYHEADER: {
                    if ("layout/route_list_item_summary_header_0".equals(tag)) {
                        // Six slots under a LinearLayout root. fourthText and fifthText are slots
                        // 1 and 2, and the first three texts are slots 3 to 5. Every one of them
                        // has its tag cleared.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 6, null, null);
                        TextView firstText = (TextView) bindings[3];
                        TextView secondText = (TextView) bindings[4];
                        TextView thirdText = (TextView) bindings[5];
                        TextView fourthText = (TextView) bindings[1];
                        TextView fifthText = (TextView) bindings[2];
                        RouteSummaryTextBindingImpl binding = new RouteSummaryTextBindingImpl(bindingComponent, view, firstText, secondText, thirdText, fourthText, fifthText);
                        binding.pendingFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        firstText.setTag(null);
                        secondText.setTag(null);
                        thirdText.setTag(null);
                        fourthText.setTag(null);
                        fifthText.setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_list_item_summary_header is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTENAVITOPAPPEALFRAMEITEM: {
                    if ("layout/route_navi_top_appeal_frame_item_0".equals(tag)) {
                        // The root is the only view and is an ImageView. It is read from slot 0
                        // and cleared after the binding takes it.
                        ImageView imageView = (ImageView) ViewDataBindingAccess.mapBindings(bindingComponent, view, 1, null, null)[0];
                        ImageOnlyBindingImpl binding = new ImageOnlyBindingImpl(bindingComponent, view, imageView);
                        binding.pendingFlags = -1L;
                        imageView.setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_navi_top_appeal_frame_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTESEARCHMODETABITEM: {
                    if ("layout/route_search_mode_tab_item_0".equals(tag)) {
                        Object viewIds = IconTextBindingImpl2.ID_MAP;
                        // ID_MAP plays the role that sViewsWithIds plays in other cases, placing
                        // id-only views. The icon is slot 1 and the text slot 2.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, null, IconTextBindingImpl2.ID_MAP);
                        ImageView iconImage = (ImageView) bindings[1];
                        TextView textView = (TextView) bindings[2];
                        IconTextBindingImpl2 binding = new IconTextBindingImpl2(view, iconImage, textView, bindingComponent);
                        binding.pendingFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_search_mode_tab_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTESUMMARYHEADERITEMVIA: {
                    if ("layout/route_summary_header_item_via_0".equals(tag)) {
                        // The via header item is built from the view and component alone.
                        return new TitleBindingImpl2(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for route_summary_header_item_via is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTETABFRAGMENTFARECAR: {
                    if ("layout/route_tab_fragment_fare_car_0".equals(tag)) {
                        Object includeLayouts = TabLayoutBindingImpl.sIncludes;
                        // Both maps are passed. The include fills slot 1 with a ToolbarBinding,
                        // and the tab layout and pager fill slots 2 and 3. Only the root's tag is
                        // cleared, and then the toolbar binding is made a contained child.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 4, TabLayoutBindingImpl.sIncludes, TabLayoutBindingImpl.sViewsWithIds);
                        TabLayout tabLayout = (TabLayout) bindings[2];
                        ViewPager2 viewPager = (ViewPager2) bindings[3];
                        ToolbarBinding toolbar = (ToolbarBinding) bindings[1];
                        TabLayoutBindingImpl binding = new TabLayoutBindingImpl(bindingComponent, view, tabLayout, viewPager, toolbar);
                        binding.mDirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        ViewDataBindingAccess.setContainedBinding(binding, toolbar);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_tab_fragment_fare_car is invalid. Received: " + tag);
                }
                case  LAYOUT_ROUTETRAINFAREHEADER: {
                    if ("layout/route_train_fare_header_0".equals(tag)) {
                        // Slot 2 goes in as firstText and slot 1 as secondText. Their tags are
                        // then cleared through the binding's fields, and the root's tag after
                        // them.
                        Object[] bindings = ViewDataBindingAccess.mapBindings(bindingComponent, view, 3, null, null);
                        TextView firstText = (TextView) bindings[2];
                        TextView secondText = (TextView) bindings[1];
                        TwoTextBindingImpl binding = new TwoTextBindingImpl(bindingComponent, view, firstText, secondText);
                        binding.mDirtyFlags = -1L;
                        binding.firstText.setTag(null);
                        binding.secondText.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        ViewDataBindingAccess.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for route_train_fare_header is invalid. Received: " + tag);
                }
            }
        }
        // For every code stored in layoutCodes, the matching case either returns or throws. So
        // this line is reached when layoutId is not in the table, and null tells the caller this
        // mapper does not handle the layout.
        return null;
    }

    /**
     * Variant for a layout whose inflated content is an array of top-level views. There is no
     * switch here, so every input that does not throw returns null.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        // A null or empty array returns before any lookup, so the views[0] read below is always in
        // range.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. A known layout whose first view has no tag
            // throws; one with a tag falls through to null.
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Works the opposite way to the tag checks. For example, "layout/route_fare_list_item_0" gives
     * R.layout.route_fare_list_item. A null tag and an unknown tag both give 0, the same not-found
     * value layoutCodes uses. The null test on tmpCode keeps unboxing from throwing.
     */
    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpCode = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpCode == null ? 0 : tmpCode;
    }

    /**
     * Reads InnerBrLookup directly: 14 gives "title", 0 gives "_all", and an id with no entry,
     * such as 19, gives null, which is returned as is.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        String tmpBrId = InnerBrLookup.sKeys.get(localId);
        return tmpBrId;
    }

    /**
     * Returns a new list with four mappers: the binding library's base adapters and three other
     * modules, each a fresh instance per call. A combining mapper can consult these for layouts
     * that this class answers with null. The capacity of 4 matches the four adds.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.lanretix.naviwalkplus.mapui.DataBinderMapperImpl());
        result.add(new com.lanretix.naviwalkplus.uicommon.DataBinderMapperImpl());
        result.add(new com.zalritia.databinding.DataBinderMapperImpl());
        return result;
    }

    // Maps layout tags to their layout resource ids.
    public static final class InnerLayoutIdLookup {
        /**
         * Filled at class load by twenty putPair calls. Each call is given two resource ids, each
         * next to its own tag, forty in all. item_route_detail_point and panel_navi_top appear in
         * layoutCodes but in none of these calls, so getLayoutId never returns them.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<>(40);

        static {
            // The arguments run: first id, the map, first tag, second id, second tag. An id
            // swapped with the wrong tag would send getLayoutId to the wrong layout.
            LayoutIdMapFiller.putPair(R.layout.route_car_fare_header, sKeys, "layout/route_car_fare_header_0", R.layout.route_date_pager_item, "layout/route_date_pager_item_0");
            LayoutIdMapFiller.putPair(R.layout.route_detail_bicycle_alt_item, sKeys, "layout/route_detail_bicycle_alt_item_0", R.layout.route_fare_list_item, "layout/route_fare_list_item_0");
            LayoutIdMapFiller.putPair(R.layout.route_fare_list_seat_item, sKeys, "layout/route_fare_list_seat_item_0", R.layout.route_fragment_detail_tab, "layout/route_fragment_detail_tab_0");
            LayoutIdMapFiller.putPair(R.layout.route_fragment_dialog_date_picker, sKeys, "layout/route_fragment_dialog_date_picker_0", R.layout.route_fragment_fare_car,
                    "layout/route_fragment_fare_car_0");
            LayoutIdMapFiller.putPair(R.layout.route_fragment_fare_train, sKeys, "layout/route_fragment_fare_train_0", R.layout.route_fragment_navi_top, "layout/route_fragment_navi_top_0");
            LayoutIdMapFiller.putPair(R.layout.route_fragment_route_detail, sKeys, "layout/route_fragment_route_detail_0", R.layout.route_fragment_route_history_list,
                    "layout/route_fragment_route_history_list_0");
            LayoutIdMapFiller.putPair(R.layout.route_fragment_route_map, sKeys, "layout/route_fragment_route_map_0", R.layout.route_fragment_route_search_condition,
                    "layout/route_fragment_route_search_condition_0");
            LayoutIdMapFiller.putPair(R.layout.route_fragment_route_summary, sKeys, "layout/route_fragment_route_summary_0", R.layout.route_fragment_slide_search_summary,
                    "layout/route_fragment_slide_search_summary_0");
            LayoutIdMapFiller.putPair(R.layout.route_history_list_item, sKeys, "layout/route_history_list_item_0", R.layout.route_list_divider_navi_top_poi,
                    "layout/route_list_divider_navi_top_poi_0");
            LayoutIdMapFiller.putPair(R.layout.route_list_item_detail_footer, sKeys, "layout/route_list_item_detail_footer_0", R.layout.route_list_item_detail_header,
                    "layout/route_list_item_detail_header_0");
            LayoutIdMapFiller.putPair(R.layout.route_list_item_detail_move_bicycle, sKeys, "layout/route_list_item_detail_move_bicycle_0", R.layout.route_list_item_detail_move_car,
                    "layout/route_list_item_detail_move_car_0");
            LayoutIdMapFiller.putPair(R.layout.route_list_item_detail_move_transport, sKeys, "layout/route_list_item_detail_move_transport_0", R.layout.route_list_item_detail_move_walk,
                    "layout/route_list_item_detail_move_walk_0");
            LayoutIdMapFiller.putPair(R.layout.route_list_item_detail_point, sKeys, "layout/route_list_item_detail_point_0", R.layout.route_list_item_detail_screenshot_footer,
                    "layout/route_list_item_detail_screenshot_footer_0");
            LayoutIdMapFiller.putPair(R.layout.route_list_item_detail_screenshot_header, sKeys, "layout/route_list_item_detail_screenshot_header_0", R.layout.route_list_item_detail_slide_search,
                    "layout/route_list_item_detail_slide_search_0");
            LayoutIdMapFiller.putPair(R.layout.route_list_item_map_guide, sKeys, "layout/route_list_item_map_guide_0", R.layout.route_list_item_navi_top_poi,
                    "layout/route_list_item_navi_top_poi_0");
            LayoutIdMapFiller.putPair(R.layout.route_list_item_search_condition_radio, sKeys, "layout/route_list_item_search_condition_radio_0", R.layout.route_list_item_search_condition_type,
                    "layout/route_list_item_search_condition_type_0");
            LayoutIdMapFiller.putPair(R.layout.route_list_item_section_header, sKeys, "layout/route_list_item_section_header_0", R.layout.route_list_item_summary,
                    "layout/route_list_item_summary_0");
            LayoutIdMapFiller.putPair(R.layout.route_list_item_summary_header, sKeys, "layout/route_list_item_summary_header_0", R.layout.route_navi_top_appeal_frame_item,
                    "layout/route_navi_top_appeal_frame_item_0");
            LayoutIdMapFiller.putPair(R.layout.route_search_mode_tab_item, sKeys, "layout/route_search_mode_tab_item_0", R.layout.route_summary_header_item_via,
                    "layout/route_summary_header_item_via_0");
            LayoutIdMapFiller.putPair(R.layout.route_tab_fragment_fare_car, sKeys, "layout/route_tab_fragment_fare_car_0", R.layout.route_train_fare_header, "layout/route_train_fare_header_0");
        }
    }

    // Maps binding property ids to their names.
    public static final class InnerBrLookup {
        /**
         * Nineteen entries with ids 0 to 18 and no gaps. Id 0 is "_all", the data binding id that
         * stands for every property, and the rest follow in alphabetical order.
         */
        public static final SparseArray<String> sKeys = new SparseArray<>(19);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "error");
            sKeys.put(2, "hint");
            sKeys.put(3, "imageSource");
            sKeys.put(4, "isBold");
            sKeys.put(5, "isFreeUser");
            sKeys.put(6, "latterText");
            sKeys.put(7, "maxLength");
            sKeys.put(8, "message");
            sKeys.put(9, "move");
            sKeys.put(10, "point");
            sKeys.put(11, "preFill");
            sKeys.put(12, "searchText");
            sKeys.put(13, "stateHolder");
            sKeys.put(14, "title");
            sKeys.put(15, "toolbarUiModel");
            sKeys.put(16, "uiModel");
            sKeys.put(17, "viaName");
            sKeys.put(18, "viewModel");
        }
    }

}
