package app.migration

import com.lanretix.naviwalkplus.v8Zensanor.infra.response.V8ZensanorRouteHistoryItem

/** 上位経路検索履歴項目の比較クラス. */
class RouteHistoryItemComparator :
    Comparator<V8ZensanorRouteHistoryItem> {
    /**
     * 登録時間で比較する(新しい方が先).
     *
     * @param o1 登録時間で比較する項目1
     * @param o2 登録時間で比較する項目2
     * @return 登録時間で比較した値
     */
    override fun compare(o1: V8ZensanorRouteHistoryItem, o2: V8ZensanorRouteHistoryItem): Int {
        // Swapping the arguments puts the later registerTime first, so take() in the migrator
        // keeps the newest items.
        return compareValues(o2.registerTime, o1.registerTime) // 引数逆順で大きい方が前、つまり新しい方が優先.
    }
}
