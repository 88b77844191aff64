package app.common;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 地域名 and its reading; each is null when the guide point has none.
 */
public final class DistrictNameInfo {

    @Nullable
    public final String name;
    @Nullable
    public final String nameKana;

    public DistrictNameInfo(@Nullable String name, @Nullable String nameKana) {
        this.name = name;
        this.nameKana = nameKana;
    }

    @NonNull
    @Override
    public String toString() {
        return "{Name=" + name + ", NameKana=" + nameKana + "}";
    }
}
