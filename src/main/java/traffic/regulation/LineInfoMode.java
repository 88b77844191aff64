package traffic.regulation;

/**
 * 交通情報の線の描き方: DEFAULT draws the normal line widths, FIT fits them to the road width.
 */
public enum LineInfoMode {
	DEFAULT,
	FIT
}
