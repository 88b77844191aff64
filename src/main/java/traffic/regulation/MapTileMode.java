package traffic.regulation;

/**
 * 地図タイルの種類: the normal map tiles or the satellite images (NTMapTileManager, and the
 * copyright and opened road display that depend on it).
 */
public enum MapTileMode {
	NORMAL,
	SATELLITE
}
