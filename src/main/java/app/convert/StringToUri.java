package app.convert;

import android.net.Uri;

import app.request.Dimension;

/**
 * StringからUriへ変換する{@link Converter}の実装。
 *
 */
public final class StringToUri implements Converter<String, Uri> {

	@Override
	public Uri convert(final String source, final Dimension options) {

		// options is ignored. Uri.parse does not validate the string.
		return Uri.parse(source);
	}
}
