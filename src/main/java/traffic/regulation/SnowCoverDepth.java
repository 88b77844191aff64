/*
 * Snow cover depth steps, declared from deepest (200 cm) down to none (0 cm), each holding its
 * depth in centimeters.
 */
package traffic.regulation;

import java.util.LinkedList;

/** 雪の被り状態 */
public enum SnowCoverDepth {
	/** 深さ200cm未満 */
	COVER_200CM(200),
	/** 深さ100cm未満 */
	COVER_100CM(100),
	/** 深さ50cm未満 */
	COVER_50CM(50),
	/** 深さ20cm未満 */
	COVER_20CM(20),
	/** 深さ5cm未満 */
	COVER_5CM(5),
	/** 深さ3cm未満 */
	COVER_3CM(3),
	/** 深さ1cm未満 */
	COVER_1CM(1),
	/** 無し */
	COVER_NONE(0);

	/** 全ての雪被り状態を定義と逆の順（浅い順）に並べたリスト */
	public static final LinkedList<SnowCoverDepth> coverDepthsDescending = new LinkedList<SnowCoverDepth>() {};
	static {
		// Runs after all constants exist. addFirst reverses values(), giving COVER_NONE, COVER_1CM
		// ... COVER_200CM, so the list is shallowest first despite its name.
		SnowCoverDepth[] depths = values();
		for (SnowCoverDepth depth : depths) {
			coverDepthsDescending.addFirst(depth);
		}
	}

	/** 雪の被り深さ */
	public final int centimeters;

	private SnowCoverDepth(int cm) {
		this.centimeters = cm;
	}
}
