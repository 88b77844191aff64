package traffic.regulation;

/** 通行規制からの更新モード。<br>
 * [ 「無」「失効」「更新」「全更新」 ] */
public enum UpdateMode {
	/** 更新しない */
	NONE(0),
	/** 規制情報の破棄を行う */
	INVALIDATE(1),
	/** 通行規制を更新 */
	UPDATE(2),
	/** 地図表示更新を行う */
	REFRESH(3);

	/**
	 * Codes run 0 to 3 in declaration order, matching ordinal().
	 */
	public final int code;

	UpdateMode(int mode) {
		this.code = mode;
	}
}
