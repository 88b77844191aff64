package app.guidance;

import androidx.annotation.NonNull;

/** ローカルマップのパスを提供する */
public interface LocalMapPathProvider extends LibraEnvironment {

	/** ローカルマップのパスを取得する. */
	@NonNull
	String getLocalMapPath();
}
