package traffic.regulation;

/**
 * 紫外線データの時間帯. Data parts come in this order; NONE (no slot chosen) has no part of its own.
 */
public enum UvRaysTime {
	CURRENT_TIME,
	NONE
}
