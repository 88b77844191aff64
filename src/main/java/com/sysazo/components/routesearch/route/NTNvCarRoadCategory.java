package com.sysazo.components.routesearch.route;

/**
 * Road category of a map-matched link, from the link's attributes as positioning reports them.
 */
public final class NTNvCarRoadCategory {

    /** Toll type of a free link. */
    public static final int TOLL_TYPE_FREE = 0;

    private NTNvCarRoadCategory() {
    }

    /**
     * The category for a link: its road attribute names the category when it is one; a link with
     * a toll that is not an express way counts as a toll road; any other road is ordinary.
     */
    public static NTCarRoadCategory getCategory(int roadAttribute, int tollType, boolean carOnly) {
        NTCarRoadCategory category = NTCarRoadCategory.getName(roadAttribute);
        if (category == NTCarRoadCategory.EXPRESS || category == NTCarRoadCategory.URBAN_EXPRESS) {
            return category;
        }
        if (tollType != TOLL_TYPE_FREE) {
            return NTCarRoadCategory.TOLL;
        }
        return category == NTCarRoadCategory.NONE && !carOnly ? NTCarRoadCategory.NONE : NTCarRoadCategory.ORDINARY;
    }
}
