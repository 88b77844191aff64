/*
 * Map data selection types, with NORMAL as code 0 and the linked map kinds numbered 1 to 5.
 */
package traffic.regulation;

public enum MapDataType {
	/** 通常動作 */
	NORMAL(0x00),
	/** 連携地図指定：（交差点原図） */
	INTERSECTION_ORDINARY(0x01),
	/** 連携地図指定：（交差点エキスプレッション） */
	INTERSECTION_EXPRESS(0x02),
	/** 連携地図指定：（屋内地図） */
	INDOOR_MAP(0x03),
	/** 連携地図指定：（道路交通情報） */
	TRAFFIC_INFO(0x04),
	/** 連携地図指定：（ルートカスタマイズ） */
	ROUTE_CUSTOMIZE(0x05);

	/** コード値 */
	public final int code;

	MapDataType(int code) {
		this.code = code;
	}
}
