/*
 * Builds a key for a set of seasonal closure kinds. The labels are sorted and joined with dots
 * into one category string, and that string alone drives equality and hashing. A separate map
 * holds extra query parameters, which are added only when bike closures are in the set.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation;

import traffic.regulation.SeasonalClosure;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * エリア別時間規制の種類のキーの値
 */
public class NTDefinedRegulationKey {

    private String mCategoryValue;
    private Map<String, String> mAdditionalQueries = new HashMap<>();

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTDefinedRegulationKey) {
            return equals((NTDefinedRegulationKey) obj);
        }
        return false;
    }

    public NTDefinedRegulationKey(@NonNull Set<SeasonalClosure> regulations) {
        // Sorting before joining makes the string independent of the set's iteration order, so
        // labels "b" and "a" give "a.b" in either order, and equal sets give equal keys.
        List<String> categoryList = new ArrayList<>();
        for (SeasonalClosure closure : regulations) {
            categoryList.add(closure.label);
        }
        Collections.sort(categoryList);
        mCategoryValue = TextUtils.join(".", categoryList);
        // These extra queries are not compared by equals or hashCode; only the category string is.
        if (regulations.contains(SeasonalClosure.BIKE_CLOSED)) {
            mAdditionalQueries.put("tandem", "true");
            mAdditionalQueries.put("displacement", "all");
        }
    }

    /**
     * カテゴリーのクエリ群を取得します。
     *
     * @return カテゴリーのクエリ群
     */
    @Nullable
    public Map<String, String> getCategoryQueries() {
        return mAdditionalQueries;
    }

    /**
     * カテゴリーの種類の値を取得します。
     *
     * @return カテゴリーの値
     */
    @Nullable
    public String getRegulationCategory() {
        return mCategoryValue;
    }

    @Override
    public int hashCode() {
        return mCategoryValue.hashCode();
    }

    private boolean equals(NTDefinedRegulationKey key) {
        return mCategoryValue.equals(key.mCategoryValue);
    }
}
