package traffic.regulation;

/** サーバーエラー時のハンドリング方法。<br>
 * [ 「空データ」「失敗」「失敗(再試行)」 ] */
public enum ErrorHandlingType {
	/** 空のデータを受け取ったものとして扱う */
	EMPTY,
	/** 失敗として扱う */
	FAILED,
	/** 失敗として扱い、次の要求で再試行する */
	FAILURE_WILL_RETRY
}
