/*
 * Turns an Android resource id into an android.resource URI made from the app's package name and
 * the numeric id, or returns null when the id names no resource.
 */
package app.convert;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import coil.request.Options;

/**
 * リソースのidから対応するURIへ変換する{@link Converter}の実装。
 *
 * */
public final class ResourceIdToUri implements Converter<Integer, Uri> {

	@Override
	public Uri convert(final Integer resId, final Options options) {
		Context context = options.getContext();

		int id = resId.intValue();
		try {
			// The entry-name lookup only checks that the id exists; an unknown id throws
			// NotFoundException, which yields null.
			String name = context.getResources().getResourceEntryName(id);
			if (name == null) {
				return null;
			}
		} catch (Resources.NotFoundException e) {
			return null;
		}

		return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
				+ context.getPackageName() + '/' + id);
	}
}
