package traffic.regulation;

/** 台風予報の期間。 */
public enum ForecastRange {
	/** 3日先まで */
	THREE_DAYS,
	/** 5日先まで */
	FIVE_DAYS
}
