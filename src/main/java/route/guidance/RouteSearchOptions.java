/*
 * Holds one to three route search condition codes, each checked against a fixed set of supported
 * conditions. fromCodes checks the count, maps each code through RouteCondition and stores the raw
 * int codes. The constructors copy the given items into a new list.
 */
package route.guidance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.sysazo.components.routesearch.search.RouteCondition;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 最適経路探索時の探索条件を指定するクラスです。</br>
 * 探索条件は {@link RouteCondition} により指定してください。
 */
public final class RouteSearchOptions implements Serializable {
    @NonNull
    public final ArrayList items = new ArrayList();

    /**
     * 渡された探索条件が構築する {@link RouteSearchOptions}。
     *
     * @param ids 探索条件の値
     * @return 渡された検索条件を満たす {@link RouteSearchOptions}
     */
    @Nullable
    public static RouteSearchOptions fromCodes(@NonNull @Size(min = 1, max = 3) int... ids) {
        final int length = ids.length;
        // Example: no codes, or four codes, give null here before any code is examined.
        if (length < 1 || length > 3) {
            return null;
        }
        ArrayList newItems = new ArrayList(ids.length);
        for (final int id : ids) {
            // Only the supported conditions are accepted; any other one rejects the whole set
            switch (RouteCondition.fromValue(id).ordinal()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 9:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                    // The raw code is stored, not the RouteCondition, and a repeated code is kept
                    // twice.
                    newItems.add(id);
                    break;
                default:
                    return null;
            }
        }
        return new RouteSearchOptions(newItems);
    }

    public RouteSearchOptions(@NonNull ArrayList list) {
        // The elements are copied, so later changes to the source list do not affect these
        // options.
        this.items.addAll(list);
    }

    public RouteSearchOptions(@NonNull RouteSearchOptions options) {
        this.items.addAll(options.items);
    }
}
