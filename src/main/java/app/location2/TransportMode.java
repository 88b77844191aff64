package app.location2;

/**
 * 移動手段 (positioning library v1). NTNvPositioning#setTransMode maps the constants by ordinal,
 * in this order: car, walk, bicycle, bike.
 */
public enum TransportMode {
    /** 車 */
    CAR,
    /** 徒歩 */
    WALK,
    /** 自転車 */
    BICYCLE,
    /** バイク */
    BIKE
}
