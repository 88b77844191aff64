package traffic.regulation;

/**
 * 表示する交通情報の種類: none, VICS, probe, or both.
 */
public enum TrafficInfoDataType {
	NONE,
	VICS,
	PROBE,
	VICS_PROBE
}
