package app.convert;

import coil.request.Options;

/**
 * データを変換する場合に使用する{@link Converter}のインターフェース。
 *
 * @param <F> 入力型
 * @param <T> 出力型
 */
public interface Converter<F, T> {

	/**
	 * コンバートを行う。
	 *
	 * @param source 入力されたデータ
	 * @return 出力されたデータ
	 */
	T convert(F source, Options options);
}
