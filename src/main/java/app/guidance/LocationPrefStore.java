/*
 * Persists the datum code and the current location to SharedPreferences through apply, which
 * writes asynchronously; prefs must be assigned before either method is called.
 */
package app.guidance;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;

/** 位置情報の保存 */
public final class LocationPrefStore {

	public SharedPreferences prefs;

	/** 測地系の記録 */
	public final synchronized void saveDatum(@NonNull NTDatum datum) {
		prefs.edit().putInt("datum", datum.getValue()).apply();
	}

	/** 現在地の記録　*/
	public final synchronized void saveLocation(@NonNull NTGeoLocation location) {
		// A location without a value is skipped, so the previously stored location stays in place.
		if (!location.existValue()) return;
		// Stored as the two values joined by a comma, for example 10 and 20 give "10,20".
		final String value = new StringBuilder()
			.append(location.getLatitudeMillSec())
			.append(",")
			.append(location.getLongitudeMillSec())
			.toString();
		prefs.edit().putString("location", value).apply();
	}
}
