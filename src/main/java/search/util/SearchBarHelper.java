/*
 * Static helpers that make a new DeletionRequest.Builder and set SearchBar handwriting offsets.
 */
package search.util;

import android.adservices.measurement.DeletionRequest;

import com.google.android.material.search.SearchBar;

public final class SearchBarHelper {

    public static DeletionRequest.Builder createDeletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }

    public static void setHandwritingOffsets(SearchBar searchBar, float start, float end) {
        // Top and bottom are fixed at zero; only start and end apply.
        searchBar.setHandwritingBoundsOffsets(start, 0f, end, 0f);
    }

}
