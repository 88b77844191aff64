/*
 * Lets the data binding framework turn an inflated layout root into its binding object, covering
 * 29 layouts of this module. Each layout resource id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a small internal number from 1 to 29. getDataBinder switches on
 * that number, checks the root view's tag against the expected string and constructs the matching
 * binding class. getLayoutId does the reverse, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString turns bindable property ids into names through
 * InnerBrLookup. Layouts not listed here fall through to null so that the mappers returned by
 * collectDependencies can handle them.
 */
package com.lanretix.naviwalkplus.diagram;

import app.databinding2.DetailViewBinding;
import app.databinding2.ToolbarBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.IndexFastScrollRecyclerViewWithInset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding5.ButtonViewBindingImpl;
import app.databinding5.CarCongestionBinding;
import app.databinding5.CongestionTabBinding;
import app.databinding5.CongestionTabBindingImpl;
import app.databinding5.DiagramDetailBinding;
import app.databinding5.DiagramDetailBinding2;
import app.databinding5.DiagramItemBindingImpl;
import app.databinding5.DiagramTabBinding;
import app.databinding5.DiagramTopToolbarBinding;
import app.databinding5.HistoryListBindingImpl;
import app.databinding5.ItemInfoBindingImpl;
import app.databinding5.ListWithToolbarContentBinding;
import app.databinding5.MyStationBindingImpl;
import app.databinding5.MyStationItemBinding;
import app.databinding5.MyStationSearchBinding;
import app.databinding5.MyStationSettingsBinding;
import app.databinding5.NodeListBinding;
import app.databinding5.OperationInfoBindingImpl;
import app.databinding5.MinoToDetailBinding;
import app.databinding5.OperationTopBinding;
import app.databinding5.PairTextBindingImpl;
import app.databinding5.RecyclerToolbarBindingImpl;
import app.databinding5.SectionListBinding;
import app.databinding5.StationInfoBindingImpl;
import app.databinding5.SydeLiaDiagramItemBinding;
import app.databinding5.SydeLiaListBinding;
import app.databinding5.TabTopBinding;
import app.databinding5.TransportDirectionContentBinding;
import app.databinding5.TwoTextBindingImpl;

/**
 * A layout is fully supported only if it appears in all three places: INTERNAL_LAYOUT_ID_LOOKUP, a
 * case in the single-view getDataBinder, and InnerLayoutIdLookup. Adding a layout to one and not
 * the others makes inflation either return null or throw on the tag check.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The internal layout numbers run densely from 1 to 29 and none is 0. SparseIntArray.get
     * returns 0 for a missing key, so getDataBinder treats 0 as "not a layout of this module". A
     * new constant must therefore be positive and unique, or it will collide with another case or
     * be skipped.
     */
    private static final int LAYOUT_DIAGRAMDETAILTRANSPORTINFORMATIONITEM =  1;

    private static final int LAYOUT_DIAGRAMFRAGMENT =  2;

    private static final int LAYOUT_DIAGRAMFRAGMENTDETAIL =  3;

    private static final int LAYOUT_DIAGRAMFRAGMENTDIAGRAMFILTER =  4;

    private static final int LAYOUT_DIAGRAMFRAGMENTHISTORYLIST =  5;

    private static final int LAYOUT_DIAGRAMFRAGMENTMYSTATIONLINESELECT =  6;

    private static final int LAYOUT_DIAGRAMFRAGMENTMYSTATIONLIST =  7;

    private static final int LAYOUT_DIAGRAMFRAGMENTMYSTATIONREGISTERTOP =  8;

    private static final int LAYOUT_DIAGRAMFRAGMENTNODELIST =  9;

    private static final int LAYOUT_DIAGRAMFRAGMENTOPERATIONINFORMATIONDETAIL =  10;

    private static final int LAYOUT_DIAGRAMFRAGMENTOPERATIONINFORMATIONLIST =  11;

    private static final int LAYOUT_DIAGRAMFRAGMENTOPERATIONTOP =  12;

    private static final int LAYOUT_DIAGRAMFRAGMENTSTOPSTATIONLIST =  13;

    private static final int LAYOUT_DIAGRAMFRAGMENTSTOPSTATIONTABITEMCONGESTION =  14;

    private static final int LAYOUT_DIAGRAMFRAGMENTSTOPSTATIONTABITEMDIAGRAM =  15;

    private static final int LAYOUT_DIAGRAMFRAGMENTTABTOP =  16;

    private static final int LAYOUT_DIAGRAMFRAGMENTTOP =  17;

    private static final int LAYOUT_DIAGRAMFRAGMENTTRANSPORTDIRECTION =  18;

    private static final int LAYOUT_DIAGRAMFRAGMENTTRANSPORTINFORMATION =  19;

    private static final int LAYOUT_DIAGRAMITEMBUSLOCATION =  20;

    private static final int LAYOUT_DIAGRAMITEMCARCONGESTION =  21;

    private static final int LAYOUT_DIAGRAMITEMCONGESTIONSTOPSTATION =  22;

    private static final int LAYOUT_DIAGRAMITEMDIAGRAMSTOPSTATION =  23;

    private static final int LAYOUT_DIAGRAMLISTITEMLINEOPERATION =  24;

    private static final int LAYOUT_DIAGRAMLISTITEMMYSTATIONLINE =  25;

    private static final int LAYOUT_DIAGRAMLISTITEMOPERATIONINFORMATION =  26;

    private static final int LAYOUT_DIAGRAMLISTITEMTRANSPORTINFORMATION =  27;

    private static final int LAYOUT_DIAGRAMOPERATIONINFORMATIONDETAILNOTIFICATIONITEM =  28;

    private static final int LAYOUT_DIAGRAMTIMETABLEITEM =  29;

    /**
     * Maps a layout resource id (R.layout.*) to the internal number used by the switch in
     * getDataBinder. The initial capacity of 29 equals the number of entries put in the static
     * block below. The array is public, static and mutable, so any writer outside this class
     * changes lookups for every caller.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

    static {
        // Each put pairs one layout resource with its constant. The order of the puts has no
        // effect, but every internal number must appear once. For example,
        // R.layout.diagram_detail_transport_information_item maps to 1, and getDataBinder then
        // selects case 1 for it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_detail_transport_information_item, LAYOUT_DIAGRAMDETAILTRANSPORTINFORMATIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment, LAYOUT_DIAGRAMFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_detail, LAYOUT_DIAGRAMFRAGMENTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_diagram_filter, LAYOUT_DIAGRAMFRAGMENTDIAGRAMFILTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_history_list, LAYOUT_DIAGRAMFRAGMENTHISTORYLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_my_station_line_select, LAYOUT_DIAGRAMFRAGMENTMYSTATIONLINESELECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_my_station_list, LAYOUT_DIAGRAMFRAGMENTMYSTATIONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_my_station_register_top, LAYOUT_DIAGRAMFRAGMENTMYSTATIONREGISTERTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_node_list, LAYOUT_DIAGRAMFRAGMENTNODELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_operation_information_detail, LAYOUT_DIAGRAMFRAGMENTOPERATIONINFORMATIONDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_operation_information_list, LAYOUT_DIAGRAMFRAGMENTOPERATIONINFORMATIONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_operation_top, LAYOUT_DIAGRAMFRAGMENTOPERATIONTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_stop_station_list, LAYOUT_DIAGRAMFRAGMENTSTOPSTATIONLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_stop_station_tab_item_congestion, LAYOUT_DIAGRAMFRAGMENTSTOPSTATIONTABITEMCONGESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_stop_station_tab_item_diagram, LAYOUT_DIAGRAMFRAGMENTSTOPSTATIONTABITEMDIAGRAM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_tab_top, LAYOUT_DIAGRAMFRAGMENTTABTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_top, LAYOUT_DIAGRAMFRAGMENTTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_transport_direction, LAYOUT_DIAGRAMFRAGMENTTRANSPORTDIRECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_fragment_transport_information, LAYOUT_DIAGRAMFRAGMENTTRANSPORTINFORMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_item_bus_location, LAYOUT_DIAGRAMITEMBUSLOCATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_item_car_congestion, LAYOUT_DIAGRAMITEMCARCONGESTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_item_congestion_stop_station, LAYOUT_DIAGRAMITEMCONGESTIONSTOPSTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_item_diagram_stop_station, LAYOUT_DIAGRAMITEMDIAGRAMSTOPSTATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_list_item_line_operation, LAYOUT_DIAGRAMLISTITEMLINEOPERATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_list_item_my_station_line, LAYOUT_DIAGRAMLISTITEMMYSTATIONLINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_list_item_operation_information, LAYOUT_DIAGRAMLISTITEMOPERATIONINFORMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_list_item_transport_information, LAYOUT_DIAGRAMLISTITEMTRANSPORTINFORMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_operation_information_detail_notification_item, LAYOUT_DIAGRAMOPERATIONINFORMATIONDETAILNOTIFICATIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.diagram_timetable_item, LAYOUT_DIAGRAMTIMETABLEITEM);
    }

    /**
     * Returns the other mappers that the framework consults for layouts and property ids this
     * class does not know. A new list and new mapper instances are built on each call.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three mappers added below. If a dependency is added, the
        // capacity only affects the initial allocation and not correctness.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        // The androidx base adapters mapper comes first, followed by the mapper of the uicommon
        // module and one from another library package. This lets layouts in those modules resolve
        // through the same lookup chain.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.lanretix.naviwalkplus.uicommon.DataBinderMapperImpl());
        result.add(new com.zalritia.databinding.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a layout whose root is a single view. It takes the resource id to an
     * internal number, requires the root to carry a tag, and constructs the binding class only
     * when the tag equals the exact string expected for that layout. A known layout with a wrong
     * tag throws IllegalArgumentException, and an unknown layout returns null.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A resource id that belongs to another module is missing from the SparseIntArray and
        // yields 0. The test below then fails and the method returns null without reading the
        // view's tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to belong here, so views of other
            // modules are never required to have a tag by this mapper.
            final Object tag = view.getTag();
            // A null tag on a known layout means the view was not inflated from the processed
            // layout. The method fails with a RuntimeException before any case is tried.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every case follows the same pattern: compare the tag to the literal
            // "layout/<name>_0" and return a new binding, otherwise throw. The literal sits on the
            // left of equals, so a tag that is not a String simply compares false and leads to the
            // IllegalArgumentException rather than a ClassCastException.
            switch(localizedLayoutId) {
                case  LAYOUT_DIAGRAMDETAILTRANSPORTINFORMATIONITEM: {
                    // Worked case: with layoutId
                    // R.layout.diagram_detail_transport_information_item, the lookup gives 1, and
                    // a root tagged "layout/diagram_detail_transport_information_item_0" yields a
                    // new TwoTextBindingImpl bound with the given component. Any other tag text
                    // ends in the exception on the next line, with the received tag in the
                    // message.
                    if ("layout/diagram_detail_transport_information_item_0".equals(tag)) {
                        return new TwoTextBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_detail_transport_information_item is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENT: {
                    if ("layout/diagram_fragment_0".equals(tag)) {
                        // The binding class chosen for each layout does not follow from the
                        // layout's name, and only these case bodies define the pairing. Renaming
                        // or swapping a binding class means editing the matching case here, or the
                        // wrong binding type is created for that view.
                        return new DiagramDetailBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTDETAIL: {
                    if ("layout/diagram_fragment_detail_0".equals(tag)) {
                        return new DiagramDetailBinding2(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTDIAGRAMFILTER: {
                    if ("layout/diagram_fragment_diagram_filter_0".equals(tag)) {
                        return new RecyclerToolbarBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_diagram_filter is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTHISTORYLIST: {
                    if ("layout/diagram_fragment_history_list_0".equals(tag)) {
                        return new HistoryListBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_history_list is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTMYSTATIONLINESELECT: {
                    if ("layout/diagram_fragment_my_station_line_select_0".equals(tag)) {
                        return new MyStationItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_my_station_line_select is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTMYSTATIONLIST: {
                    if ("layout/diagram_fragment_my_station_list_0".equals(tag)) {
                        return new MyStationSettingsBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_my_station_list is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTMYSTATIONREGISTERTOP: {
                    if ("layout/diagram_fragment_my_station_register_top_0".equals(tag)) {
                        return new MyStationSearchBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_my_station_register_top is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTNODELIST: {
                    if ("layout/diagram_fragment_node_list_0".equals(tag)) {
                        return new NodeListBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_node_list is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTOPERATIONINFORMATIONDETAIL: {
                    if ("layout/diagram_fragment_operation_information_detail_0".equals(tag)) {
                        return new MinoToDetailBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_operation_information_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTOPERATIONINFORMATIONLIST: {
                    if ("layout/diagram_fragment_operation_information_list_0".equals(tag)) {
                        return new SectionListBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_operation_information_list is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTOPERATIONTOP: {
                    if ("layout/diagram_fragment_operation_top_0".equals(tag)) {
                        return new OperationTopBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_operation_top is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTSTOPSTATIONLIST: {
                    if ("layout/diagram_fragment_stop_station_list_0".equals(tag)) {
                        return new SydeLiaListBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_stop_station_list is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTSTOPSTATIONTABITEMCONGESTION: {
                    if ("layout/diagram_fragment_stop_station_tab_item_congestion_0".equals(tag)) {
                        // CongestionTabBinding here and CongestionTabBindingImpl in the
                        // diagram_item_congestion_stop_station case are separate classes for two
                        // different layouts. Keep them distinct when editing either case.
                        return new CongestionTabBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_stop_station_tab_item_congestion is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTSTOPSTATIONTABITEMDIAGRAM: {
                    if ("layout/diagram_fragment_stop_station_tab_item_diagram_0".equals(tag)) {
                        return new DiagramTabBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_stop_station_tab_item_diagram is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTTABTOP: {
                    if ("layout/diagram_fragment_tab_top_0".equals(tag)) {
                        return new TabTopBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_tab_top is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTTOP: {
                    if ("layout/diagram_fragment_top_0".equals(tag)) {
                        return new DiagramTopToolbarBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_top is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTTRANSPORTDIRECTION: {
                    if ("layout/diagram_fragment_transport_direction_0".equals(tag)) {
                        return new TransportDirectionContentBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_transport_direction is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMFRAGMENTTRANSPORTINFORMATION: {
                    if ("layout/diagram_fragment_transport_information_0".equals(tag)) {
                        return new ListWithToolbarContentBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_fragment_transport_information is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMITEMBUSLOCATION: {
                    if ("layout/diagram_item_bus_location_0".equals(tag)) {
                        // The bus location item layout is bound with SydeLiaDiagramItemBinding,
                        // while the stop station list case above uses SydeLiaListBinding. The
                        // pairing exists only in these case bodies.
                        return new SydeLiaDiagramItemBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_item_bus_location is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMITEMCARCONGESTION: {
                    if ("layout/diagram_item_car_congestion_0".equals(tag)) {
                        return new CarCongestionBinding(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_item_car_congestion is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMITEMCONGESTIONSTOPSTATION: {
                    if ("layout/diagram_item_congestion_stop_station_0".equals(tag)) {
                        // This is the Impl class, distinct from CongestionTabBinding used for the
                        // stop station congestion tab fragment case. Mixing them up would create a
                        // binding of the wrong type for the view.
                        return new CongestionTabBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_item_congestion_stop_station is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMITEMDIAGRAMSTOPSTATION: {
                    if ("layout/diagram_item_diagram_stop_station_0".equals(tag)) {
                        return new DiagramItemBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_item_diagram_stop_station is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMLISTITEMLINEOPERATION: {
                    if ("layout/diagram_list_item_line_operation_0".equals(tag)) {
                        // The line operation list item is bound with StationInfoBindingImpl. As
                        // with the other cases, the binding class is chosen by this case and not
                        // by the layout's name.
                        return new StationInfoBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_list_item_line_operation is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMLISTITEMMYSTATIONLINE: {
                    if ("layout/diagram_list_item_my_station_line_0".equals(tag)) {
                        return new MyStationBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_list_item_my_station_line is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMLISTITEMOPERATIONINFORMATION: {
                    if ("layout/diagram_list_item_operation_information_0".equals(tag)) {
                        return new OperationInfoBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_list_item_operation_information is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMLISTITEMTRANSPORTINFORMATION: {
                    if ("layout/diagram_list_item_transport_information_0".equals(tag)) {
                        return new PairTextBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_list_item_transport_information is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMOPERATIONINFORMATIONDETAILNOTIFICATIONITEM: {
                    if ("layout/diagram_operation_information_detail_notification_item_0".equals(tag)) {
                        // The notification item of the operation information detail is bound with
                        // ButtonViewBindingImpl. A tag other than its own literal string leads to
                        // the IllegalArgumentException below.
                        return new ButtonViewBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_operation_information_detail_notification_item is invalid. Received: " + tag);
                }
                case  LAYOUT_DIAGRAMTIMETABLEITEM: {
                    if ("layout/diagram_timetable_item_0".equals(tag)) {
                        return new ItemInfoBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for diagram_timetable_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case
        // inside the switch either returns or throws. Returning null lets the framework move on to
        // the dependency mappers.
        return null;
    }

    /**
     * Overload for layouts whose root yields several views. No case here constructs a binding, so
     * each call returns null, or throws when a known layout's first view has no tag. Multi-view
     * layouts are therefore left to other mappers.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, which avoids an index or
        // null pointer error.
        if(views == null || views.length == 0) {
            return null;
        }
        // Uses the same resource-id-to-internal-number table as the single-view overload, so only
        // layouts of this module reach the tag check.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined, and a non-null tag leads to the final null
            // return.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a root view's tag string to its layout resource id. A null tag or a tag
     * that is not in InnerLayoutIdLookup yields 0, which the framework reads as "unknown here".
     */
    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for unknown tags. The ternary on the next line checks for that
        // before unboxing, so the method never throws a NullPointerException for an unknown tag.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Example: the tag "layout/diagram_fragment_top_0" returns R.layout.diagram_fragment_top,
        // and "layout/other_0" returns 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a bindable property id into its name through InnerBrLookup. Ids outside 0 to 18 are
     * absent from the SparseArray, so the method returns null for them rather than throwing.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Table of bindable property ids and names for this module's bindings. The 19 entries use ids
     * 0 to 18 and are in alphabetical order of name. Id 0, "_all", is the data binding convention
     * for "every property changed". The numbers must match the property ids the binding classes
     * use, or convertBrIdToString reports the wrong name.
     */
    public static final class InnerBrLookup {
        /**
         * The capacity of 19 equals the number of puts below. SparseArray keeps its keys sorted,
         * so lookups stay correct whatever the insertion order.
         */
        public static final SparseArray<String> sKeys = new SparseArray<String>(19);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "busLocationItemUiModel");
            sKeys.put(2, "dayType");
            sKeys.put(3, "diagramItemUiModel");
            sKeys.put(4, "error");
            sKeys.put(5, "hint");
            sKeys.put(6, "imageSource");
            sKeys.put(7, "isBold");
            sKeys.put(8, "latterText");
            sKeys.put(9, "maxLength");
            sKeys.put(10, "message");
            sKeys.put(11, "parentViewModel");
            sKeys.put(12, "preFill");

            // The entries from 13 onward continue the same alphabetical sequence. A new property
            // inserted by name shifts every later id, so the whole table has to stay consistent
            // with the ids used elsewhere.
            sKeys.put(13, "searchText");

            sKeys.put(14, "stateHolder");

            sKeys.put(15, "title");

            sKeys.put(16, "toolbarUiModel");

            sKeys.put(17, "uiModel");

            sKeys.put(18, "viewModel");

        }
    }

    /**
     * Maps each tag string that getDataBinder accepts to its layout resource id. It holds exactly
     * the 29 strings compared in the switch cases, so getLayoutId and getDataBinder agree on which
     * tags are valid.
     */
    public static final class InnerLayoutIdLookup {
        /**
         * Mutable public static HashMap with an initial capacity of 29. Puts from anywhere in the
         * process change what getLayoutId returns.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

        static {
            // Each key has the form "layout/<layout name>_0" and must be character-for-character
            // identical to the literal in the matching getDataBinder case. For example,
            // "layout/diagram_detail_transport_information_item_0" maps back to
            // R.layout.diagram_detail_transport_information_item, which INTERNAL_LAYOUT_ID_LOOKUP
            // in turn maps to internal number 1.
            sKeys.put("layout/diagram_detail_transport_information_item_0", R.layout.diagram_detail_transport_information_item);
            sKeys.put("layout/diagram_fragment_0", R.layout.diagram_fragment);
            sKeys.put("layout/diagram_fragment_detail_0", R.layout.diagram_fragment_detail);
            sKeys.put("layout/diagram_fragment_diagram_filter_0", R.layout.diagram_fragment_diagram_filter);
            sKeys.put("layout/diagram_fragment_history_list_0", R.layout.diagram_fragment_history_list);
            sKeys.put("layout/diagram_fragment_my_station_line_select_0", R.layout.diagram_fragment_my_station_line_select);
            sKeys.put("layout/diagram_fragment_my_station_list_0", R.layout.diagram_fragment_my_station_list);
            sKeys.put("layout/diagram_fragment_my_station_register_top_0", R.layout.diagram_fragment_my_station_register_top);
            sKeys.put("layout/diagram_fragment_node_list_0", R.layout.diagram_fragment_node_list);
            sKeys.put("layout/diagram_fragment_operation_information_detail_0", R.layout.diagram_fragment_operation_information_detail);
            sKeys.put("layout/diagram_fragment_operation_information_list_0", R.layout.diagram_fragment_operation_information_list);
            sKeys.put("layout/diagram_fragment_operation_top_0", R.layout.diagram_fragment_operation_top);
            sKeys.put("layout/diagram_fragment_stop_station_list_0", R.layout.diagram_fragment_stop_station_list);
            sKeys.put("layout/diagram_fragment_stop_station_tab_item_congestion_0", R.layout.diagram_fragment_stop_station_tab_item_congestion);
            sKeys.put("layout/diagram_fragment_stop_station_tab_item_diagram_0", R.layout.diagram_fragment_stop_station_tab_item_diagram);
            sKeys.put("layout/diagram_fragment_tab_top_0", R.layout.diagram_fragment_tab_top);
            sKeys.put("layout/diagram_fragment_top_0", R.layout.diagram_fragment_top);
            sKeys.put("layout/diagram_fragment_transport_direction_0", R.layout.diagram_fragment_transport_direction);
            sKeys.put("layout/diagram_fragment_transport_information_0", R.layout.diagram_fragment_transport_information);
            sKeys.put("layout/diagram_item_bus_location_0", R.layout.diagram_item_bus_location);
            sKeys.put("layout/diagram_item_car_congestion_0", R.layout.diagram_item_car_congestion);
            sKeys.put("layout/diagram_item_congestion_stop_station_0", R.layout.diagram_item_congestion_stop_station);
            sKeys.put("layout/diagram_item_diagram_stop_station_0", R.layout.diagram_item_diagram_stop_station);
            sKeys.put("layout/diagram_list_item_line_operation_0", R.layout.diagram_list_item_line_operation);
            sKeys.put("layout/diagram_list_item_my_station_line_0", R.layout.diagram_list_item_my_station_line);
            sKeys.put("layout/diagram_list_item_operation_information_0", R.layout.diagram_list_item_operation_information);
            sKeys.put("layout/diagram_list_item_transport_information_0", R.layout.diagram_list_item_transport_information);
            sKeys.put("layout/diagram_operation_information_detail_notification_item_0", R.layout.diagram_operation_information_detail_notification_item);
            // This is the last of the 29 tag keys. A layout added to INTERNAL_LAYOUT_ID_LOOKUP and
            // to the switch also needs its tag here, or getLayoutId returns 0 for it.
            sKeys.put("layout/diagram_timetable_item_0", R.layout.diagram_timetable_item);
        }
    }
}
