/*
 * Immutable pair of visibility flags, one for the settings content and one for the map type.
 * Instances are compared and hashed by value, so two instances with the same flags are
 * interchangeable.
 */
package com.lanretix.naviwalkplus.map;

public final class MapSettingUiModel {

    public static final MapSettingUiModelCompanion Companion = new MapSettingUiModelCompanion();

    public final boolean shouldShowContent;
    public final boolean shouldShowMapType;

    public MapSettingUiModel(boolean shouldShowContent, boolean shouldShowMapType) {
        this.shouldShowContent = shouldShowContent;
        this.shouldShowMapType = shouldShowMapType;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Otherwise any object that is not a
        // MapSettingUiModel, null included, is unequal, and both flags must match.
        if(this != other) {
            if(!(other instanceof MapSettingUiModel)) {
                return false;
            } else {
                MapSettingUiModel that = (MapSettingUiModel)other;
                if(this.shouldShowContent != that.shouldShowContent) {
                    return false;
                } else if(this.shouldShowMapType != that.shouldShowMapType) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the flags as 31 * hash(content) + hash(mapType), with Boolean.hashCode giving
        // 1231 for true and 1237 for false. For example, (true, false) yields 1231 * 31 + 1237 =
        // 39398.
        int result = Boolean.hashCode(this.shouldShowContent);
        int scaled = result * 31;
        return scaled + Boolean.hashCode(this.shouldShowMapType);
    }

    @Override
    public String toString() {
        return "MapSettingUiModel(shouldShowContent=" + this.shouldShowContent + ", shouldShowMapType=" + this.shouldShowMapType + ')';
    }

    public static final class MapSettingUiModelCompanion {
    }
}
