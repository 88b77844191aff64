package app.map.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 交差点名: the name and its reading, and the intersection's number and its reading. Each part
 * is null when the guide point has none.
 */
public final class RoadNameInfo {

    @Nullable
    public final String name;
    @Nullable
    public final String nameKana;
    @Nullable
    public final String number;
    @Nullable
    public final String numberKana;

    public RoadNameInfo(@Nullable String name, @Nullable String nameKana, @Nullable String number, @Nullable String numberKana) {
        this.name = name;
        this.nameKana = nameKana;
        this.number = number;
        this.numberKana = numberKana;
    }

    @NonNull
    @Override
    public String toString() {
        return "{Name=" + name + ", NameKana=" + nameKana + ", Number=" + number + ", NumberKana=" + numberKana + "}";
    }
}
