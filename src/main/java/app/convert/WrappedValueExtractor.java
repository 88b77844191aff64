package app.convert;

import app.model.Wrapper;

import app.request.Dimension;

/**
 * 入力されたラップクラスの中の値を取得する{@link Converter}実装。
 *
 */
public final class WrappedValueExtractor implements Converter<Wrapper, Object> {

	@Override
	public Object convert(Wrapper source, Dimension options) {

		return source.value;
	}
}
