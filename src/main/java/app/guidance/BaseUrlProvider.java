package app.guidance;

import androidx.annotation.NonNull;

import app.store.DataStore;

/** baseUrl を取得する. */
public interface BaseUrlProvider extends LibraEnvironment {

	/** ベースURLを取得する. */
	@NonNull
	String getBaseUrl();

	/** エンジン用設定を取得 */
	@NonNull
	DataStore getEngineSettings();

	/** ネットワーク設定を取得 */
	@NonNull
	Object getNetworkConfig();
}
