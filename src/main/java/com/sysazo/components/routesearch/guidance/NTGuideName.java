package com.sysazo.components.routesearch.guidance;

/**
 * ガイド名称を格納します。<br>
 */
public class NTGuideName {

	/** 名称 */
	private String m_name = null;

	/** 読み仮名 */
	private String m_name_kana = null;

	/**
	 * 既定のコンストラクタ。<br>
	 * 何もしません。
	 */
	public NTGuideName(){}

	/**
	 * コンストラクタ。<br>
	 * 渡された NTGuideName オブジェクトを複製します。
	 *
	 * @param guideName
	 *            複製したい NTGuideName クラスのインスタンス
	 */
	public NTGuideName(NTGuideName guideName) {
		// A null source leaves both fields null, the same as the default constructor. The strings
		// are shared, which is harmless because `String` is immutable.
		if (guideName == null) {
			return;
		}
		this.m_name = guideName.m_name;
		this.m_name_kana = guideName.m_name_kana;
	}

	/**
	 * コンストラクタ。<br>
	 * 渡された値で初期化します。
	 *
	 * @param name
	 *            名称
	 * @param nameKana
	 *            読み仮名
	 */
	public NTGuideName(String name, String nameKana) {
		// Neither value is checked, and the getters return null if null was passed.
		m_name = name;
		m_name_kana = nameKana;
	}

	/**
	 * ガイド名称を取得します。
	 *
	 * @return ガイド名称
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * 読み仮名を取得します。
	 *
	 * @return 読み仮名
	 */
	public String getNameKana() {
		return m_name_kana;
	}
}
