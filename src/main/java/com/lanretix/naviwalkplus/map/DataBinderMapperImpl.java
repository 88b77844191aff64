/*
 * Resolves this module's six data-binding layouts to their binding classes and back. getDataBinder
 * turns a layout resource id into a local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag against the expected "layout/<name>_0" string and constructs the matching binding.
 * getLayoutId maps such a tag back to the layout id through InnerLayoutIdLookup.
 * convertBrIdToString names binding variables by id, and collectDependencies lists the mappers of
 * four other modules. The tables and the switch cover the same six layouts, so adding a layout
 * means adding it to each of them.
 */
package com.lanretix.naviwalkplus.map;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.MapFragmentAroundSpotBindingImpl;
import app.databinding3.RainfallBindingImpl;
import app.databinding3.MapSettingsBindingImpl;
import app.databinding3.MapSettingsBinding2;
import databinding.MapFragmentShadeBindingImpl;
import databinding.MapItemCategoryChipBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local layout codes start at 1 because SparseIntArray.get returns 0 for an absent key. A
     * result of 0 can then only mean that the layout is not one of this module's.
     */
    private static final int LAYOUT_MAPFRAGMENTAROUNDSPOT = 1;

    private static final int LAYOUT_MAPFRAGMENTMAPRAINFALL = 2;

    private static final int LAYOUT_MAPFRAGMENTMAPTOP = 3;

    private static final int LAYOUT_MAPFRAGMENTSETTING = 4;

    private static final int LAYOUT_MAPFRAGMENTSHADE = 5;

    private static final int LAYOUT_MAPITEMCATEGORYCHIP = 6;

    /**
     * Maps layout resource ids to the local codes above and is sized for the six entries put in
     * the static block.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanretix.naviwalkplus.map.R.layout.map_fragment_around_spot, LAYOUT_MAPFRAGMENTAROUNDSPOT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanretix.naviwalkplus.map.R.layout.map_fragment_map_rainfall, LAYOUT_MAPFRAGMENTMAPRAINFALL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanretix.naviwalkplus.map.R.layout.map_fragment_map_top, LAYOUT_MAPFRAGMENTMAPTOP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanretix.naviwalkplus.map.R.layout.map_fragment_setting, LAYOUT_MAPFRAGMENTSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanretix.naviwalkplus.map.R.layout.map_fragment_shade, LAYOUT_MAPFRAGMENTSHADE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanretix.naviwalkplus.map.R.layout.map_item_category_chip, LAYOUT_MAPITEMCATEGORYCHIP);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id yields 0 here, skips the whole switch and ends in the null return
        // below.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag fails at once with RuntimeException, before any binding is built,
            // since the switch needs the tag to confirm which layout the view came from.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_MAPFRAGMENTAROUNDSPOT: {
                    // The tag must equal this exact string, including the _0 suffix. Any other tag
                    // for a known layout throws IllegalArgumentException quoting the received
                    // value rather than returning null.
                    if ("layout/map_fragment_around_spot_0".equals(tag)) {
                        return new MapFragmentAroundSpotBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for map_fragment_around_spot is invalid. Received: " + tag);
                }
                case  LAYOUT_MAPFRAGMENTMAPRAINFALL: {
                    if ("layout/map_fragment_map_rainfall_0".equals(tag)) {
                        return new RainfallBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for map_fragment_map_rainfall is invalid. Received: " + tag);
                }
                case  LAYOUT_MAPFRAGMENTMAPTOP: {
                    if ("layout/map_fragment_map_top_0".equals(tag)) {
                        return new MapSettingsBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for map_fragment_map_top is invalid. Received: " + tag);
                }
                case  LAYOUT_MAPFRAGMENTSETTING: {
                    if ("layout/map_fragment_setting_0".equals(tag)) {
                        return new MapSettingsBinding2(view, component);
                    }
                    throw new IllegalArgumentException("The tag for map_fragment_setting is invalid. Received: " + tag);
                }
                case  LAYOUT_MAPFRAGMENTSHADE: {
                    if ("layout/map_fragment_shade_0".equals(tag)) {
                        return new MapFragmentShadeBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for map_fragment_shade is invalid. Received: " + tag);
                }
                case  LAYOUT_MAPITEMCATEGORYCHIP: {
                    if ("layout/map_item_category_chip_0".equals(tag)) {
                        return new MapItemCategoryChipBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for map_item_category_chip is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids that are not in INTERNAL_LAYOUT_ID_LOOKUP, because a known
        // id either returns a binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty view array returns null at once, before views[0] could be read.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked. For known layouts this can throw on a missing
            // tag but never builds a binding, so the method either returns null or throws in every
            // case.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag returns 0 before the HashMap lookup. An unknown tag also gives 0, the same
        // value used above to mean "no such layout".
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id outside 0 to 14.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list holds four mappers, in this order: the base adapters library, the mapui module,
        // the uicommon module and one further databinding package.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.lanretix.naviwalkplus.mapui.DataBinderMapperImpl());
        result.add(new com.lanretix.naviwalkplus.uicommon.DataBinderMapperImpl());
        result.add(new com.zalritia.databinding.DataBinderMapperImpl());
        return result;
    }

    public static final class InnerBrLookup {
        /**
         * Binding variable ids run from 0 to 14, with "_all" at id 0 and the other names in
         * alphabetical order.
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
        /**
         * The keys are the same tag strings that the switch in getDataBinder compares against, so
         * a tag accepted there resolves here to the layout id that led to it.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/map_fragment_around_spot_0", com.lanretix.naviwalkplus.map.R.layout.map_fragment_around_spot);
            sKeys.put("layout/map_fragment_map_rainfall_0", com.lanretix.naviwalkplus.map.R.layout.map_fragment_map_rainfall);
            sKeys.put("layout/map_fragment_map_top_0", com.lanretix.naviwalkplus.map.R.layout.map_fragment_map_top);
            sKeys.put("layout/map_fragment_setting_0", com.lanretix.naviwalkplus.map.R.layout.map_fragment_setting);
            sKeys.put("layout/map_fragment_shade_0", com.lanretix.naviwalkplus.map.R.layout.map_fragment_shade);
            sKeys.put("layout/map_item_category_chip_0", com.lanretix.naviwalkplus.map.R.layout.map_item_category_chip);
        }
    }
}
