/*
 * Resolves Android data-binding requests for this module's layouts. A layout resource id is turned
 * into a small index in layoutIds, the inflated root view's tag is checked against the expected
 * "layout/<name>_0" string, and the matching binding class is constructed. getLayoutId goes the
 * other way, turning such a tag back into a resource id through LayoutIdLookup, while
 * convertBrIdToString turns binding variable ids into names through BrIdLookup. The two layout
 * tables and the switch in getDataBinder must list the same 29 layouts with matching indexes; a
 * layout added to only some of them either resolves to null or throws.
 */
package com.lanretix.naviwalkplus.uicommon;

import app.databinding2.ButtonBindingImpl;
import app.databinding2.CheckBoxItemBinding;
import app.databinding2.DetailItemBinding;
import app.databinding2.DetailViewBindingImpl;
import app.databinding2.EmptyStateBinding;
import app.databinding2.ExpandableViewBinding;
import app.databinding2.IconLabelBindingImpl;
import app.databinding2.ImageBinding;
import app.databinding2.ImageInfoBindingImpl;
import app.databinding2.InputFieldBindingImpl;
import app.databinding2.ItemBinding2;
import app.databinding2.ItemBindingImpl;
import app.databinding2.ItemBindingImpl2;
import app.databinding2.ItemCardBindingImpl;
import app.databinding2.ItemClickBinding;
import app.databinding2.ItemDetailBindingImpl;
import app.databinding2.ItemHeaderBindingImpl;
import app.databinding2.ItemWithTitleBinding;
import app.databinding2.ListBindingImpl;
import app.databinding2.ProfileBindingImpl;
import app.databinding2.SpacerBindingImpl;
import app.databinding2.StatusImageBinding;
import app.databinding2.SwitchItemBindingImpl;
import app.databinding2.TextFieldBindingImpl;
import app.databinding2.TextImageBinding;
import app.databinding2.TextStyleBindingImpl;
import app.databinding2.ToolbarBindingImpl;
import app.databinding2.ViewTextBinding;
import app.databinding2.WebPageBindingImpl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method is final and every table is static, so an instance holds no state of its own; all
 * lookups read tables filled once during class initialization.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are layout resource ids and values are the case numbers 1 to 29 used by the switch in
     * getDataBinder. An absent key reads as 0, the SparseIntArray default, so 0 must never be used
     * as a real index.
     */
    public static final SparseIntArray layoutIds;

    /**
     * Holds the tag-to-resource table in its own nested class, so the map is built when
     * getLayoutId first touches it rather than when the outer class loads.
     */
    public static final class LayoutIdLookup {
        /** Maps layout tags to layout resource ids. */
        public static final HashMap<String, Integer> layoutIdByName = new HashMap<>(29);

        static {
            // Each key is the layout name wrapped as "layout/<name>_0", the same string
            // getDataBinder expects on the root view, so renaming a layout means changing both
            // places.
            layoutIdByName.put("layout/auto_complete_list_item_0", R.layout.auto_complete_list_item);
            layoutIdByName.put("layout/auto_complete_node_item_0", R.layout.auto_complete_node_item);
            layoutIdByName.put("layout/diagram_list_item_history_0", R.layout.diagram_list_item_history);
            layoutIdByName.put("layout/diagram_list_item_my_station_0", R.layout.diagram_list_item_my_station);
            layoutIdByName.put("layout/diagram_list_item_my_station_register_0", R.layout.diagram_list_item_my_station_register);
            layoutIdByName.put("layout/diagram_tranport_icon_list_header_0", R.layout.diagram_tranport_icon_list_header);
            layoutIdByName.put("layout/dialog_image_view_0", R.layout.dialog_image_view);
            layoutIdByName.put("layout/fragment_web_view_0", R.layout.fragment_web_view);
            layoutIdByName.put("layout/loading_layout_0", R.layout.loading_layout);
            layoutIdByName.put("layout/my_page_fragment_diagram_countdown_register_top_0", R.layout.my_page_fragment_diagram_countdown_register_top);
            layoutIdByName.put("layout/poi_around_item_0", R.layout.poi_around_item);
            layoutIdByName.put("layout/sticky_list_header_0", R.layout.sticky_list_header);
            layoutIdByName.put("layout/uicommon_component_editable_cell_0", R.layout.uicommon_component_editable_cell);
            layoutIdByName.put("layout/uicommon_component_input_text_dialog_0", R.layout.uicommon_component_input_text_dialog);
            layoutIdByName.put("layout/uicommon_component_toolbar_0", R.layout.uicommon_component_toolbar);
            layoutIdByName.put("layout/uicommon_list_button_header_0", R.layout.uicommon_list_button_header);
            layoutIdByName.put("layout/uicommon_list_center_message_item_0", R.layout.uicommon_list_center_message_item);
            layoutIdByName.put("layout/uicommon_list_check_item_0", R.layout.uicommon_list_check_item);
            layoutIdByName.put("layout/uicommon_list_divider_0", R.layout.uicommon_list_divider);
            layoutIdByName.put("layout/uicommon_list_end_icon_item_0", R.layout.uicommon_list_end_icon_item);
            layoutIdByName.put("layout/uicommon_list_external_link_0", R.layout.uicommon_list_external_link);
            layoutIdByName.put("layout/uicommon_list_header_0", R.layout.uicommon_list_header);
            layoutIdByName.put("layout/uicommon_list_image_banner_0", R.layout.uicommon_list_image_banner);
            layoutIdByName.put("layout/uicommon_list_item_0", R.layout.uicommon_list_item);
            layoutIdByName.put("layout/uicommon_list_loading_0", R.layout.uicommon_list_loading);
            layoutIdByName.put("layout/uicommon_list_switch_item_0", R.layout.uicommon_list_switch_item);
            layoutIdByName.put("layout/uicommon_list_text_selectable_item_0", R.layout.uicommon_list_text_selectable_item);
            layoutIdByName.put("layout/uicommon_list_vertical_margin_0", R.layout.uicommon_list_vertical_margin);
            // Twenty-nine entries, matching the initial capacity given to the map and the count
            // registered in layoutIds.
            layoutIdByName.put("layout/uicommon_list_word_search_item_0", R.layout.uicommon_list_word_search_item);
        }
    }
    static {
        // The capacity equals the number of entries put below; SparseIntArray keeps its keys
        // sorted, so lookups are binary searches whatever the insertion order.
        layoutIds = new SparseIntArray(29);

        // Add layout resources
        layoutIds.put(R.layout.auto_complete_list_item, 1);
        layoutIds.put(R.layout.auto_complete_node_item, 2);
        layoutIds.put(R.layout.diagram_list_item_history, 3);
        layoutIds.put(R.layout.diagram_list_item_my_station, 4);
        layoutIds.put(R.layout.diagram_list_item_my_station_register, 5);
        layoutIds.put(R.layout.diagram_tranport_icon_list_header, 6);
        layoutIds.put(R.layout.dialog_image_view, 7);
        layoutIds.put(R.layout.fragment_web_view, 8);
        layoutIds.put(R.layout.loading_layout, 9);
        layoutIds.put(R.layout.my_page_fragment_diagram_countdown_register_top, 10);
        layoutIds.put(R.layout.poi_around_item, 11);
        layoutIds.put(R.layout.sticky_list_header, 12);
        layoutIds.put(R.layout.uicommon_component_editable_cell, 13);
        layoutIds.put(R.layout.uicommon_component_input_text_dialog, 14);
        layoutIds.put(R.layout.uicommon_component_toolbar, 15);
        layoutIds.put(R.layout.uicommon_list_button_header, 16);
        layoutIds.put(R.layout.uicommon_list_center_message_item, 17);
        layoutIds.put(R.layout.uicommon_list_check_item, 18);
        layoutIds.put(R.layout.uicommon_list_divider, 19);
        layoutIds.put(R.layout.uicommon_list_end_icon_item, 20);
        layoutIds.put(R.layout.uicommon_list_external_link, 21);
        layoutIds.put(R.layout.uicommon_list_header, 22);
        layoutIds.put(R.layout.uicommon_list_image_banner, 23);
        layoutIds.put(R.layout.uicommon_list_item, 24);
        layoutIds.put(R.layout.uicommon_list_loading, 25);
        layoutIds.put(R.layout.uicommon_list_switch_item, 26);
        layoutIds.put(R.layout.uicommon_list_text_selectable_item, 27);
        layoutIds.put(R.layout.uicommon_list_vertical_margin, 28);
        // Indexes run without gaps from 1 to 29, in the same order as LayoutIdLookup; a new layout
        // takes the next free index and needs a matching case in getDataBinder.
        layoutIds.put(R.layout.uicommon_list_word_search_item, 29);
    }

    /**
     * Builds the binding for one inflated root view. The layout id is first mapped to its case
     * index. An unregistered layout yields null without touching the view, while a registered one
     * must carry a non-null tag equal to its expected string. For example,
     * R.layout.poi_around_item maps to 11, and case 11 accepts only the tag
     * "layout/poi_around_item_0" and returns a new ItemBindingImpl2.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int id = layoutIds.get(layoutId);
        // Zero is the SparseIntArray default for an absent key, so this test separates this
        // module's layouts from all others.
        if(id > 0) {
            // The tag is read only after the layout is known to be registered, so untagged views
            // of other layouts fall through to null instead of throwing.
            final Object tag = view.getTag();
            if(tag == null) {
                // A missing tag throws a plain RuntimeException, distinct from the
                // IllegalArgumentException used below for a tag that is present but wrong.
                throw new RuntimeException("view must have a tag");
            }
            // Each case pairs one index with one layout's tag string and one binding class. The
            // tag check catches a view and a layout id that disagree, such as a view carrying
            // another layout's tag being passed with this id.
            switch(id) {
                case  1: {
                    if ("layout/auto_complete_list_item_0".equals(tag)) {
                        // Constructor argument order differs between binding classes: some take
                        // the component first and others the view first, so a new case must copy
                        // the order its class declares.
                        return new ItemDetailBindingImpl(bindingComponent, view);
                    }
                    // A non-null tag that does not match, such as another layout's tag string,
                    // ends here rather than returning null.
                    throw new IllegalArgumentException("The tag for auto_complete_list_item is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/auto_complete_node_item_0".equals(tag)) {
                        return new ItemCardBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for auto_complete_node_item is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/diagram_list_item_history_0".equals(tag)) {
                        return new ItemHeaderBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for diagram_list_item_history is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/diagram_list_item_my_station_0".equals(tag)) {
                        return new ProfileBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for diagram_list_item_my_station is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/diagram_list_item_my_station_register_0".equals(tag)) {
                        return new ButtonBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for diagram_list_item_my_station_register is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/diagram_tranport_icon_list_header_0".equals(tag)) {
                        return new DetailItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for diagram_tranport_icon_list_header is invalid. Received: " + tag);
                }
                case  7: {
                    if ("layout/dialog_image_view_0".equals(tag)) {
                        return new StatusImageBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for dialog_image_view is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/fragment_web_view_0".equals(tag)) {
                        return new WebPageBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/loading_layout_0".equals(tag)) {
                        return new DetailViewBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for loading_layout is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/my_page_fragment_diagram_countdown_register_top_0".equals(tag)) {
                        return new ListBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for my_page_fragment_diagram_countdown_register_top is invalid. Received: " + tag);
                }
                case  11: {
                    if ("layout/poi_around_item_0".equals(tag)) {
                        return new ItemBindingImpl2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for poi_around_item is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/sticky_list_header_0".equals(tag)) {
                        return new ImageInfoBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for sticky_list_header is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/uicommon_component_editable_cell_0".equals(tag)) {
                        return new ItemClickBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_component_editable_cell is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/uicommon_component_input_text_dialog_0".equals(tag)) {
                        return new InputFieldBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_component_input_text_dialog is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/uicommon_component_toolbar_0".equals(tag)) {
                        return new ToolbarBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_component_toolbar is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/uicommon_list_button_header_0".equals(tag)) {
                        return new ItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_list_button_header is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/uicommon_list_center_message_item_0".equals(tag)) {
                        return new TextStyleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_list_center_message_item is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/uicommon_list_check_item_0".equals(tag)) {
                        return new CheckBoxItemBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_list_check_item is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/uicommon_list_divider_0".equals(tag)) {
                        return new ExpandableViewBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_list_divider is invalid. Received: " + tag);
                }
                case  20: {
                    if ("layout/uicommon_list_end_icon_item_0".equals(tag)) {
                        return new ItemBinding2(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_list_end_icon_item is invalid. Received: " + tag);
                }
                case  21: {
                    if ("layout/uicommon_list_external_link_0".equals(tag)) {
                        return new TextImageBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_list_external_link is invalid. Received: " + tag);
                }
                case  22: {
                    if ("layout/uicommon_list_header_0".equals(tag)) {
                        return new ViewTextBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_list_header is invalid. Received: " + tag);
                }
                case  23: {
                    if ("layout/uicommon_list_image_banner_0".equals(tag)) {
                        return new ImageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_list_image_banner is invalid. Received: " + tag);
                }
                case  24: {
                    if ("layout/uicommon_list_item_0".equals(tag)) {
                        return new ItemWithTitleBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_list_item is invalid. Received: " + tag);
                }
                case  25: {
                    if ("layout/uicommon_list_loading_0".equals(tag)) {
                        return new EmptyStateBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_list_loading is invalid. Received: " + tag);
                }
                case  26: {
                    if ("layout/uicommon_list_switch_item_0".equals(tag)) {
                        return new SwitchItemBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_list_switch_item is invalid. Received: " + tag);
                }
                case  27: {
                    if ("layout/uicommon_list_text_selectable_item_0".equals(tag)) {
                        return new IconLabelBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_list_text_selectable_item is invalid. Received: " + tag);
                }
                case  28: {
                    if ("layout/uicommon_list_vertical_margin_0".equals(tag)) {
                        return new SpacerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_list_vertical_margin is invalid. Received: " + tag);
                }
                case  29: {
                    if ("layout/uicommon_list_word_search_item_0".equals(tag)) {
                        return new TextFieldBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for uicommon_list_word_search_item is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id has no index here; no case can fall through, because
        // each case returns or throws.
        return null;
    }

    /**
     * Variant for a layout whose content is several root views. It returns null for a null or
     * empty array and for any layout id without an index here. For a registered layout it only
     * checks that the first view carries a tag, throwing if not, and then also returns null, so no
     * layout in the table gets a binding through this path.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            // Checked before the lookup so that reading views[0] below cannot go out of bounds.
            return null;
        }
        int id = layoutIds.get(layoutId);
        if(id > 0) {
            // Only the first view's tag is read; the remaining views are not examined.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a root-view tag to its layout resource id. Null and unknown tags both
     * give 0, so callers cannot tell them apart. For example, "layout/uicommon_list_item_0" gives
     * R.layout.uicommon_list_item, while "layout/uicommon_list_item_1" gives 0.
     */
    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Touching LayoutIdLookup here triggers its static initializer on the first call.
        Integer tmpVal = LayoutIdLookup.layoutIdByName.get(tag);
        // Unboxing a null Integer would throw a NullPointerException, hence the explicit check
        // before returning.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Names a binding variable by its id; for example, 11 gives "title". Ids outside 0 to 14 give
     * null, which is what SparseArray.get returns for an absent key.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        return BrIdLookup.brIdNames.get(localId);
    }

    /**
     * Returns a fresh list holding new instances of the androidx base-adapters mapper and a second
     * mapper from another package, so each call allocates; the entries keep the order in which
     * they are added.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // A capacity of 2 matches the two mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.zalritia.databinding.DataBinderMapperImpl());
        return result;
    }

    /**
     * Table behind convertBrIdToString, keyed by the integer ids of binding variables.
     */
    public static final class BrIdLookup {
        /** Maps binding variable ids to their names. */
        public static final SparseArray<String> brIdNames = new SparseArray<>(15);
        static {
            // Id 0 is reserved for "_all", which data binding uses to mean every property at once;
            // the real variable names follow from 1 in alphabetical order.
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
            // Fifteen entries, 0 to 14, matching the capacity given above; a new variable needs
            // its own id here before convertBrIdToString can name it.
            brIdNames.put(14, "viewModel");
        }
    }
}
