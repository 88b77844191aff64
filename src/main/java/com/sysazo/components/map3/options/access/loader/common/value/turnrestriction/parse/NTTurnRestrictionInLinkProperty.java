/*
 * Gson model for the properties of an incoming link: its link id plus the type, coordinates and
 * angle of its icon. Missing numeric keys read as 0, while a missing icon_coord leaves the list
 * null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.turnrestriction.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NTTurnRestrictionInLinkProperty implements Serializable {
    @SerializedName("id_link_in")
    private int mIdLinkIn;
    @SerializedName("icon_type")
    private int mIconType;
    /**
     * Coordinates arrive as a plain integer list. Their count and order are not checked here.
     */
    @SerializedName("icon_coord")
    private List<Integer> mIconCoord;
    @SerializedName("icon_angle")
    private int mIconAngle;

    public int getIconAngle() {
        return mIconAngle;
    }

    public List<Integer> getIconCoord() {
        return mIconCoord;
    }

    public int getIconType() {
        return mIconType;
    }

    public int getIdLinkIn() {
        return mIdLinkIn;
    }
}
