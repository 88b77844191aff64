/*
 * Chooses a lettering style for a spot by its tags. The first map entry whose tag appears in the
 * spot's tags supplies a style, which is merged over the default through overwrite, or either one
 * is returned alone when the other is null. Fixed styles are wrapped in mappers that ignore the
 * spot, so fixed and computed mappings share one map. getTagSet gathers the tags mapped here and
 * in nested simple mappers.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NTMapSpotLetteringSimpleStyleMapper implements INTMapSpotLetteringStyleMapper {

    public enum MapType {
        HASH_MAP,
        LINKED_HASH_MAP,
        ;

        /**
         * The final return is reached only by a constant not listed in the switch, which then gets
         * a HashMap.
         */
        private Map<String, INTMapSpotLetteringStyleMapper> newInstance() {
            switch (this) {
                case HASH_MAP:
                    return new HashMap<>();
                case LINKED_HASH_MAP:
                    return new LinkedHashMap<>();
            }
            return new HashMap<>();
        }
    }

    /**
     * The order of this map decides which tag wins when a spot carries several mapped tags:
     * insertion order for LINKED_HASH_MAP, unspecified for HASH_MAP.
     */
    private final Map<String, INTMapSpotLetteringStyleMapper> mStyleMap;

    private INTMapSpotLetteringStyleMapper mDefaultMapper;

    public NTMapSpotLetteringSimpleStyleMapper() {
        this(MapType.HASH_MAP);
    }

    public NTMapSpotLetteringSimpleStyleMapper(@NonNull MapType type) {
        mStyleMap = type.newInstance();
    }

    /**
     * Reusing a tag replaces the earlier mapping, whichever putMapping overload set it.
     */
    public void putMapping(String tag, final NTMapSpotLetteringStyleInfo style) {
        mStyleMap.put(tag, new INTMapSpotLetteringStyleMapper() {
            @Override
            public NTMapSpotLetteringStyleInfo getStyle(NTMapSpotData spotData) {
                return style;
            }
        });
    }

    public void setDefaultMapping(final NTMapSpotLetteringStyleInfo style) {
        mDefaultMapper = new INTMapSpotLetteringStyleMapper() {
            @Override
            public NTMapSpotLetteringStyleInfo getStyle(NTMapSpotData spotData) {
                return style;
            }
        };
    }

    public void putMapping(String tag, INTMapSpotLetteringStyleMapper styleMapper) {
        mStyleMap.put(tag, styleMapper);
    }

    public void setDefaultMapping(INTMapSpotLetteringStyleMapper styleMapper) {
        mDefaultMapper = styleMapper;
    }

    @Nullable
    @Override
    public NTMapSpotLetteringStyleInfo getStyle(@NonNull NTMapSpotData spotData) {
        final List<String> tags = spotData.getTags();
        // With no default mapper and no matching tag the result is null; the default is looked up
        // even when a tag match follows, since it is merged with it.
        final NTMapSpotLetteringStyleInfo defaultStyle = mDefaultMapper != null ? mDefaultMapper.getStyle(spotData) : null;
        NTMapSpotLetteringStyleInfo dataStyle = null;
        for (Map.Entry<String, INTMapSpotLetteringStyleMapper> entry : mStyleMap.entrySet()) {
            if (tags.contains(entry.getKey())) {
                dataStyle = entry.getValue().getStyle(spotData);
                break;
            }
        }
        if (dataStyle == null) {
            return defaultStyle;
        }
        if (defaultStyle == null) {
            return dataStyle;
        }
        return defaultStyle.overwrite(dataStyle);
    }

    public Set<String> getTagSet() {
        final HashSet<String> tags = new HashSet<>();
        for (Map.Entry<String, INTMapSpotLetteringStyleMapper> entry : mStyleMap.entrySet()) {
            // Only nested simple mappers are searched; fixed-style mappings and other mapper types
            // add just their own key.
            if (entry.getValue() instanceof NTMapSpotLetteringSimpleStyleMapper) {
                tags.addAll(((NTMapSpotLetteringSimpleStyleMapper) entry.getValue()).getTagSet());
            }
            tags.add(entry.getKey());
        }
        return tags;
    }
}
