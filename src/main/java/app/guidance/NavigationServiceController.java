/*
 * Binds to the GPS log service and pushes search settings into it. The bind method checks the
 * app's manifest for the service, creates the ServiceBinder once, and binds each unbound
 * connection selected by the binder's mask. The unbind method releases the selected connections
 * and drops the binder, so the next bind starts from a new one. The setDynamicSetting method
 * always stores the settings but applies the radius and log interval only while a service instance
 * is set in navigation.
 */
package app.guidance;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import androidx.annotation.NonNull;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

import java.util.HashMap;

import logging.AppLog;
import util.ServiceRegistry;
import jaltator.GpsLogMode.MatchState;
import jaltator.GpsLogService;
import service.ServiceBinder;
import settings.StarterSettingA;
import settings.SearchSetting;
import settings.SettingsProvider;

public final class NavigationServiceController implements SettingsProvider {

	public static final String TAG = AppLog.tagOf(NavigationServiceController.class);

	/**
	 * Last dynamic setting; getDynamicSetting returns a new SearchSetting built from it rather
	 * than this field.
	 */
	public SearchSetting settings;

	public String storageDir;

	public ServiceBinder connection;
	public GpsLogService navigation;

	public HeaderMapSource dataAccess;
	public MatchState travelMode;

	public interface Callback {

	}

	/** GPSログサービスにバインド */
	public final void bind(final @NonNull Context context, final @NonNull LibraStateListener listener) {
		final String serviceClassName = GpsLogService.class.getCanonicalName();
		final String writerClassName  = ServiceRegistry.name;

		final PackageManager manager = context.getPackageManager();
		if (null != manager) {
			final PackageInfo packageInfo;
			try {
				// パッケージのサービス要素取得
				packageInfo = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
			} catch (final PackageManager.NameNotFoundException unused) {
				// 自分のパッケージが見つからない
				AppLog.warn(TAG, "bind: NTGPSLogService.class is not defined in AndroidManifest.xml.");
				return;
			}

			final ServiceInfo[] services = packageInfo.services;
			if (null != services) for (final ServiceInfo info : services) {
				// The service is found by the class name appearing in the ServiceInfo's string
				// form.
				if (info.toString().contains(serviceClassName)) {
					if (null == connection) connection =
						new ServiceBinder(context, new StateListenerBinding(this, listener));

					// Any state other than UNBIND means a bind is already in progress or done, so
					// nothing is rebound.
					if (ServiceBinder.State.UNBIND != connection.updateState()) return;

					final ServiceBinder container = connection;
					final HashMap<Integer, ServiceBinder.Connection> mapper = container.connections;
					// 対象の未接続サービスを順にバインド
					for (final Integer key : mapper.keySet()) if (0 != (key & container.bindMask)) {
						final ServiceBinder.Connection handler = mapper.get(key);
						if (ServiceBinder.State.UNBIND != handler.state) continue;

						// The state is set to CONNECT before binding and put back to UNBIND when
						// bindService returns false, so a later bind retries that connection.
						handler.state = ServiceBinder.State.CONNECT;
						final Intent intent = handler.createIntent(container.context);
						if (!container.context.bindService(intent, handler, Context.BIND_AUTO_CREATE)) {
							handler.state = ServiceBinder.State.UNBIND;
						}
					}
					// Only the first matching service entry is handled.
					return;
				}
			}
		}
		// サービスがマニフェストに定義されていない
		AppLog.warn(TAG, "bind: NTGPSLogService.class is not defined in AndroidManifest.xml.");
	}

	/** GPSログサービスとの接続を解除 */
	public final void unbind() {
		// After the state refresh, only connections whose key has bit 4 set are released. Those in
		// BIND are unbound from the context, and every selected one is reset to UNBIND with its
		// binder cleared.
		disconnect();
		navigation = null;
		final ServiceBinder binder = connection;
		if (null != binder && ServiceBinder.State.UNBIND != binder.updateState()) {
			final HashMap<Integer, ServiceBinder.Connection> mapper = connection.connections;
			for (final Integer key : mapper.keySet()) if (0 != (key & 4)) {
				final ServiceBinder.Connection binding = mapper.get(key);
				if (ServiceBinder.State.BIND == binding.state) {
					connection.context.unbindService(binding);
				}
				binding.state = ServiceBinder.State.UNBIND;
				binding.binder = null;
			}
		}
		connection = null;
	}

	/** スターター設定を生成 */
	@Override @NonNull
	public final AbsLibraStarterSetting getStarterSetting() {
		// Each call returns a new StarterSettingA(0), whatever was passed to setStarterSetting.
		return new StarterSettingA(0);
	}

	/** スターター設定の変更は行っていない */
	@Override
	public final void setStarterSetting(@NonNull final AbsLibraStarterSetting setting) {
		// The argument must be a StarterSettingA, or the cast throws ClassCastException.
		final StarterSettingA instance = (StarterSettingA) setting;
	}

	/** 動的設定を取得 */
	@Override @NonNull
	public final AbsLibraDynamicSetting getDynamicSetting() {
		return new SearchSetting(settings);
	}
	/** 動的設定をセット */
	@Override
	public final void setDynamicSetting(@NonNull final AbsLibraDynamicSetting setting) {
		// The argument must be a SearchSetting; without a service instance the values are only
		// stored here.
		settings = new SearchSetting((SearchSetting) setting);

		if (null == navigation) return;

		navigation.setRadius(settings.radius);

		// ログ取得間隔を秒からミリ秒にして反映
		navigation.logger.config.intervalMillis = settings.count * 1000;
		navigation.logger.applyConfig(navigation.logger.config);
	}

	/** 接続状態を更新 */
	public final void disconnect() {
		// Only refreshes the binder's state; it does not unbind any connection.
		final ServiceBinder binder = connection;
		if (null != binder) {
			binder.updateState();
		}
	}
}
