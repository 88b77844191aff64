package traffic.regulation;

/**
 * 雷データの時刻. The thunder data of one mesh comes as one part per time, in this order.
 */
public enum BookmarkDeleteDaoImpl {
    CURRENT_TIME
}
