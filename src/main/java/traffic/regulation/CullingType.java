package traffic.regulation;

/**
 * 地図スポットラベルの間引き種別: none, labels overlapping each other, or labels overlapping each
 * other or the map annotations.
 */
public enum CullingType {
	NONE,
	OVERLAP,
	OVERLAP_WITH_ANNOTATION
}
