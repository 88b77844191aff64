package app.guidance2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 道路名 of a guide point (GuidePoint#roadName): the official name, the popular name and the
 * expressway number, each with its reading; a part is null when the point has none.
 */
public final class FlowUtils {

    @Nullable
    public final String officialName;
    @Nullable
    public final String officialNameKana;
    @Nullable
    public final String popularName;
    @Nullable
    public final String popularNameKana;
    @Nullable
    public final String expresswayNumber;
    @Nullable
    public final String expresswayNumberKana;

    public FlowUtils(@Nullable String officialName, @Nullable String officialNameKana,
                     @Nullable String popularName, @Nullable String popularNameKana,
                     @Nullable String expresswayNumber, @Nullable String expresswayNumberKana) {
        this.officialName = officialName;
        this.officialNameKana = officialNameKana;
        this.popularName = popularName;
        this.popularNameKana = popularNameKana;
        this.expresswayNumber = expresswayNumber;
        this.expresswayNumberKana = expresswayNumberKana;
    }

    @NonNull
    @Override
    public String toString() {
        return "{OfficialName=" + officialName + ", OfficialNameKana=" + officialNameKana
                + ", PopularName=" + popularName + ", PopularNameKana=" + popularNameKana
                + ", ExpresswayNumber=" + expresswayNumber + ", ExpresswayNumberKana=" + expresswayNumberKana + "}";
    }
}
