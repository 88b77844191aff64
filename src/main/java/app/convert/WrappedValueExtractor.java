/*
 * Unwraps a Wrapper by returning its value field as a plain Object, ignoring the options.
 */
package app.convert;

import app.model.Wrapper;

import coil.request.Options;

/**
 * 入力されたラップクラスの中の値を取得する{@link Converter}実装。
 *
 */
public final class WrappedValueExtractor implements Converter<Wrapper, Object> {

	@Override
	public Object convert(Wrapper source, Options options) {

		return source.value;
	}
}
