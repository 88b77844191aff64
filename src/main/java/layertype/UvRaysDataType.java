package layertype;

/**
 * 紫外線データの種類. The last kind has no data part of its own.
 */
public enum UvRaysDataType {
    CURRENT_TIME,
    UNKNOWN
}
