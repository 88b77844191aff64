/*
 * Parses a string into an Android Uri with Uri.parse and does no checking of the input.
 */
package app.convert;

import android.net.Uri;

import coil.request.Options;

/**
 * StringからUriへ変換する{@link Converter}の実装。
 *
 */
public final class StringToUri implements Converter<String, Uri> {

	@Override
	public Uri convert(final String source, final Options options) {

		return Uri.parse(source);
	}
}
