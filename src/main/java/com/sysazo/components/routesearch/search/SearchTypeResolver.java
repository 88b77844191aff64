package com.sysazo.components.routesearch.search;

/**
 * 案内種別(1:通常 2:再探索 3:サブルート 4:道なり 5:抜け道 6:サブルート(抜け道))を
 * 0から始まる処理種別へ変換する.
 */
public final class SearchTypeResolver {

    private SearchTypeResolver() {
    }

    /**
     * @param guideType 案内種別
     * @return guideType 1..6 give 0..5; any other value gives -1
     */
    public static int resolveType(int guideType) {
        if (guideType < 1 || guideType > 6) {
            return -1;
        }
        return guideType - 1;
    }
}
