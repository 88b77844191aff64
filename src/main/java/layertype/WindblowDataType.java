package layertype;

/**
 * 風データの種類(データの部分と同じ順).
 */
public enum WindblowDataType {
    DIRECTION,
    SPEED
}
