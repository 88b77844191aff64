/*
 * Builds the navigation components (guidance, positioning, text to speech, route search, simulator
 * and the GPS log service controller) from one LibraEnvironment. The constructor checks which
 * provider interfaces the environment also implements. A BaseUrlProvider yields the shared
 * HeaderMapSource that the create methods hand to their engines. A LocalMapPathProvider yields a
 * file accessor over a map directory or zip file, which finalize closes. Each create method reads
 * its settings from the environment, wires the engine, and applies starter settings and then
 * dynamic settings to the returned controller. Subclasses supply the language, voice URL and
 * speech mode used by createTextToSpeech.
 */
package app.guidance;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTPlainZipAccessor;
import com.sysazo.components.common.fileaccessor.NTStdioAccessor;
import com.sysazo.components.common.location.NTDatum;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.error.WrappedException;
import app.store.BaseStore;
import app.store.ComponentHolder;
import app.store.DataStore;
import app.store.ConfigHolder;
import app.store.StateHolder;
import app.util.ApiKeys;
import app.util.device.Logger2;
import debug.DebugPaths;
import logging.AppLog;
import jaltator.GpsLogMode.MatchState;
import prefs.Preferences;

import com.sysazo.components.navi.navigation.LocationSource;
import com.sysazo.components.positioning2.location.Disposable;
import com.sysazo.components.positioning2.location.LocationEngine;
import com.sysazo.components.positioning2.location.PositioningHandler;
import com.sysazo.components.positioning2.location.SensorLocationProvider;
import com.sysazo.components.positioning2.location.TransportMode;
import com.sysazo.components.routesearch.guidance.GuidanceConfig;
import com.sysazo.components.routesearch.guidance.NTOnlineMediaLoader;
import com.sysazo.components.routesearch.search.OnlineRouteSearch;
import com.sysazo.components.routesearch.search.TransportType;
import schema.RouteSchemaKit;
import settings.StarterSettingA;

/**
 * Constructors throw WrappedException for an unusable base URL or map path, so a built factory has
 * a non-null dataAccess for every BaseUrlProvider and a non-null mapAccessor for every
 * LocalMapPathProvider.
 */
public abstract class AbstractNaviEngineFactory {

	private static final String TAG = AppLog.tagOf(AbstractNaviEngineFactory.class);

	/**
	 * Guards the lazy creation of cachedGuidanceConfig in getGuidanceSettings.
	 */
	public final Object stateLock = new Object();

	@NonNull
	public final LibraEnvironment initializer;

	/**
	 * Created on the first getGuidanceSettings call with volume 1 and returned on every later
	 * call; it is never created for an environment that is not a BaseUrlProvider.
	 */
	public FlagSettingProvider cachedGuidanceConfig;

	/**
	 * Null when the environment is not a BaseUrlProvider, in which case the guidance loader,
	 * positioning, speech and route search engines all receive null as their header source.
	 */
	public final HeaderMapSource dataAccess;

	/**
	 * Null unless the environment is a LocalMapPathProvider.
	 */
	public final NTFileAccessor mapAccessor;

	/**
	 * Joins the two paths with exactly one separator, so "/a/b" or "/a/b/" plus "cache" both give
	 * "/a/b/cache". It creates missing parent directories and returns the absolute path, or an
	 * empty string when the directory neither exists nor could be created.
	 */
	@NonNull
	public static String ensureSubDirectory(@NonNull final String outerPath, @NonNull final String subPath) {
		final String sep = File.separator;
		final File dir = outerPath.endsWith(sep)
			? new File(outerPath + subPath)
			: new File(outerPath + sep + subPath);
		// mkdirs returns false both on failure and when the directory already exists, so
		// isDirectory is checked to tell these cases apart.
		return !dir.mkdirs() && !dir.isDirectory() ? "" : dir.getAbsolutePath();
	}

	/**
	 * ナビエンジンのファクトリ
	 */
	public AbstractNaviEngineFactory(@NonNull final LibraEnvironment env) {
		initializer = env;

		// A null or empty base URL fails construction instead of leaving dataAccess null.
		if (initializer instanceof BaseUrlProvider) {
			final BaseUrlProvider envs = (BaseUrlProvider) env;
			final String baseUrl = envs.getBaseUrl();
			if (TextUtils.isEmpty(baseUrl)) {
				final IllegalArgumentException cause =
					new IllegalArgumentException("This initializer has not base url setting.");
				throw new WrappedException(cause);
			} else {
				dataAccess = new HeaderMapSource(env.getContext(), baseUrl, envs.getNetworkConfig());
			}
		} else {
			dataAccess = null;
		}

		// The map path must be non-empty and exist. A directory is read through a stdio accessor
		// and a regular file as a zip archive; a path that is neither is rejected.
		if (initializer instanceof LocalMapPathProvider) {
			final LocalMapPathProvider envm = (LocalMapPathProvider) env;
			final String mapDirPath = envm.getLocalMapPath();
			if (TextUtils.isEmpty(mapDirPath)) {
				final IllegalArgumentException cause =
					new IllegalArgumentException("The local map data path for this initializer is empty.");
				throw new WrappedException(cause);
			}

			final File file = new File(mapDirPath);
			if (!file.exists()) {
				final IllegalArgumentException cause =
					new IllegalArgumentException("local map data does not exist.");
				throw new WrappedException(cause);
			}

			try {
				if (file.isDirectory()) {
					mapAccessor = new NTStdioAccessor(mapDirPath, "navigation");
				} else if (file.isFile()) {
					mapAccessor = new NTPlainZipAccessor(mapDirPath, "navigation");
				} else {
					throw new IllegalArgumentException(
						"The local map data path for this initializer is invalid.");
				}
			} catch (IOException | IllegalArgumentException e) {
				// The IllegalArgumentException thrown inside the try is caught here as well, so
				// every map path failure reaches the caller as a WrappedException.
				throw new WrappedException(e);
			}
		} else {
			mapAccessor = null;
		}

		// デバッグログ出力先の準備
		if (!TextUtils.isEmpty(null)) {
			String debugDir = DebugPaths.resolve(null, "_debug_log_out");
			boolean debugDirExists = (debugDir != null) ? new File(debugDir).exists() : false;

			if (debugDirExists) {
				final File logDir = new File(DebugPaths.resolve(null, "log"));
				final String debugLogDir = !logDir.mkdirs() && !logDir.isDirectory() ? "" : logDir.getAbsolutePath();

				if (debugLogDir != null) {
					final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
					ApiKeys.debugLogPath = new StringBuilder(debugLogDir).append(File.separator).append(dateFormat.format(new Date())).toString();
					final File file = new File(ApiKeys.debugLogPath);
					if (!file.exists()) { file.mkdir(); }
				} else {
					ApiKeys.debugLogPath = null;
				}

				synchronized (Logger2.class) {
					throw null;
				}
			}
		}
	}

	/** 地図データアクセサの解放 */
	@Override
	public final void finalize() throws Throwable {
		// Closes the map accessor when the factory is collected; the finally block runs
		// super.finalize even if close throws.
		try {
			if (mapAccessor != null) {
				mapAccessor.close();
			}
		} finally {
			super.finalize();
		}
	}

	/** GPSログサービス制御を作る */
	@Nullable
	public final NavigationServiceController createNavigationService() {
		// Only a BaseUrlProvider supplies engine settings, so other environments get null. The
		// controller starts in the walking match state and shares the factory's header source.
		if (initializer instanceof BaseUrlProvider) {
			final NavigationServiceController service = new NavigationServiceController();

			DataStore store = ((BaseUrlProvider) initializer).getEngineSettings();

			new StarterSettingA();

			service.travelMode = MatchState.WALK;

			// The controller takes the starter and dynamic settings of the engine settings.
			service.setStarterSetting(store.primaryHelper);
			service.setDynamicSetting(store.secondaryHelper);

			service.dataAccess = dataAccess;

			return service;
		}
		return null;
	}

	/** 案内エンジンの生成 */
	@NonNull
	public final NaviGuidanceController createGuidanceEngine() {
		// Builds the online guidance image loader in the image format from the preferences, then
		// wraps it in a LocationSource with speech turned on. The weather guidance type comes from
		// the cached guidance volume.
		LibraEnvironment env = initializer;
		Context context = env.getContext();
		Preferences parts = env.getPreferences();

		GuidanceConfig guideConfig = new GuidanceConfig();
		// Only the first two ImageFormat ordinals are accepted; any other constant throws.
		switch (parts.bitmapFormat.ordinal()) {
		case 0 : guideConfig.imageFormat = GuidanceConfig.ImageFormat.BMP; break;
		case 1 : guideConfig.imageFormat = GuidanceConfig.ImageFormat.WEBP; break;
		default: throw new IllegalArgumentException("Undefined guide image format.");
		}
		// dataAccess may be null here when the environment has no base URL.
		NTOnlineMediaLoader guidance = new NTOnlineMediaLoader(context, dataAccess, guideConfig);
		FlagSettingProvider setting = getGuidanceSettings();
		// Falls back to volume 1, the same default getWeatherGuidanceHandlers assigns.
		int volume = setting != null ? setting.volume : 1;
		LocationSource navigation = new LocationSource(context, guidance);
		navigation.guidanceEngine.setEnableTTS(true);
		// The volume is mapped to a weather guidance type through RouteSchemaKit.getValue.
		navigation.guidanceEngine.setWeatherGuidanceType(RouteSchemaKit.getValue(volume));
		NaviGuidanceController instance = new NaviGuidanceController(
				navigation,
				context,
				env.getReport().enabled
			);

		instance.setStarterSetting(parts.routeSetting);
		instance.setDynamicSetting(parts.settings);

		return instance;
	}

	/** 案内機能用設定の取得 */
	@Nullable
	public final FlagSettingProvider getGuidanceSettings() {
		// The lock makes concurrent first calls create a single instance. Callers receive that
		// shared object, so changes they make to it are seen by later calls, including
		// createGuidanceEngine.
		synchronized (stateLock) {
			if (!(initializer instanceof BaseUrlProvider)) return null;
			if (null == cachedGuidanceConfig) {
				final FlagSettingProvider setting = new FlagSettingProvider();
				setting.volume = 1;
				cachedGuidanceConfig = setting;
			}
			return cachedGuidanceConfig;
		}
	}

	/** 位置情報エンジンの生成 */
	@NonNull
	public final LocationSessionBase createPositioning() {
		// The report's enabled flag selects the LocationEngine-based path or the older
		// PositioningHolder path. Both return a walking session bound to the environment's datum,
		// with the report's map setting as starter setting and its display setting as dynamic
		// setting.
		LibraEnvironment initializer2 = initializer;
		final boolean enabled = initializer2.getReport().enabled;
		final TravelMode travelMode = TravelMode.WALK;
		final HeaderMapSource source = dataAccess;

		if (enabled) {
			// 新方式で位置情報エンジンを生成
			Context context = initializer2.getContext();
			StateHolder controller = initializer2.getReport();
			NTDatum datum = initializer2.getDatum();
			LocationEngine locationEngine =
				new LocationEngine(new SensorLocationProvider(context), datum);
			PositioningHandler handler = locationEngine.handler;
			LocationEngine.PositioningSettings modeState = handler.mSetting;
			TransportMode mode = TransportMode.WALK;
			Handler modeHandler = modeState.handler;
			// The transport mode is posted to the settings handler and also stored in the settings
			// field.
			modeHandler.sendMessage(modeHandler.obtainMessage(71, mode));
			modeState.mTransportMode = mode;
			File localDir = context.getFilesDir();
			// The learning directory path is sent to the handler only when "pos_learn" already
			// exists or mkdir just created it.
			if (localDir != null) {
				String path = localDir.getPath();
				if (handler != null) {
					File learnDir = new File(path, "pos_learn");
					if ((!learnDir.exists()) ? learnDir.mkdir() : true) {
						handler.sendMessage(handler.obtainMessage(72, learnDir.getPath()));
					}
				}
			}
			// The cache directory is placed under the environment tag path; the map engine uses
			// the same header source as the other engines.
			Disposable.KeyedDisposable mapEngine = new Disposable.KeyedDisposable(
					ensureSubDirectory(initializer2.getTag(), "cache"), source);
			Positioning2Session session = new Positioning2Session(
				context,
				travelMode,
				new RouteStateHolder(new EmptyDynamicSettings()),
				datum
			);
			session.locationEngine = locationEngine;
			// The session is registered as the handler's listener, so positioning results flow
			// back into the session that owns the engine.
			handler.mListener = session;
			session.mapEngine = mapEngine;
			session.setStarterSetting(controller.mapSetting);
			session.setDynamicSetting(controller.displaySetting);
			return session;
		}

		Context context = initializer2.getContext();
		NTDatum datum = initializer2.getDatum();
		File localDir = context.getFilesDir();
		StateHolder controller = initializer2.getReport();

		// 旧方式で位置情報エンジンを生成
		com.sysazo.components.positioning.location.PositioningHolder.Options options =
			new com.sysazo.components.positioning.location.PositioningHolder.Options();
		options.context = null;
		// Defaults are assigned first. context, networkMode and travelMode are set again below, so their final values are
		// the context, ONLINE and 2.
		com.sysazo.components.positioning.location.PositioningHolder.NetworkMode mode = options.networkMode =
			com.sysazo.components.positioning.location.PositioningHolder.NetworkMode.ONLINE;
		options.initLocation = null;
		options.cacheDir = null;
		options.cacheSize = 0;
		options.source = null;
		options.travelMode = 1;
		final NTDatum defaultDatum = NTDatum.WGS84;
		options.sourceType = com.sysazo.components.positioning.location.PositioningHolder.SourceType.GPS;
		options.learnDir = null;
		options.context = context;
		options.travelMode = 2;
		options.networkMode = mode;
		options.datum = datum;
		if (localDir != null) {
			// learnDir stays null when getFilesDir returns null.
			options.learnDir = ensureSubDirectory(localDir.getPath(), "pos_learn");
		}
		options.cacheDir = ensureSubDirectory(initializer2.getTag(), "cache");
		options.source = source;
		// 100MB
		options.cacheSize = 104857600;
		com.sysazo.components.positioning.location.PositioningHolder positioningHolder =
			new com.sysazo.components.positioning.location.PositioningHolder(options);
		PositioningSession session = new PositioningSession(
			context,
			travelMode,
			new RouteStateHolder(new EmptySessionConfig()),
			datum
		);
		session.positioningEngine = positioningHolder;
		// The session is added to the holder's listeners so it receives positioning updates.
		positioningHolder.listeners.add(session);
		session.setStarterSetting(controller.mapSetting);
		session.setDynamicSetting(controller.displaySetting);
		return session;
	}

	/** テキストtoスピーチの生成 */
	@NonNull
	public final AudioFocusController createTextToSpeech() {
		// Speech settings are built from the environment tag and the subclass's speech mode for
		// walking. The server URL comes from getVoiceName and the language from
		// createSpeechSynthesizer for Japanese. If TtsSynthesizer.initialize reports failure, a
		// WrappedException is thrown and no controller is created.
		LibraEnvironment initializer2 = initializer;
		Context context = initializer2.getContext();
		BaseStore routeOptions = initializer2.getRouteOptions();

		com.sysazo.components.texttospeech.TtsSynthesizer.SynthesisSettings ttsSettings =
			new com.sysazo.components.texttospeech.TtsSynthesizer.SynthesisSettings(
				initializer2.getTag(),
				createSpeechConfig(TravelMode.WALK));
		ttsSettings.serverUrl = getVoiceName(routeOptions);
		ttsSettings.headerProvider = dataAccess;
		ttsSettings.language = createSpeechSynthesizer(ShadeRouteParam.JA_JP);
		ttsSettings.cacheDir = null;

		if (!com.sysazo.components.texttospeech.TtsSynthesizer.initialize(context, ttsSettings)) {
			final IllegalStateException cause =
				new IllegalStateException("Text to speech initialize failed!!");
			throw new WrappedException(cause);
		}

		// The controller takes the route options' cache as starter setting and their registry as
		// dynamic setting.
		final AudioFocusController receiver = new AudioFocusController(context);
		receiver.setStarterSetting(routeOptions.cache);
		receiver.setDynamicSetting(routeOptions.registry);
		return receiver;
	}

	/** ルートサーチエンジンの生成 */
	@NonNull
	public final GuidanceRouteController createRouteSearch() {
		// Builds an online route search over all transport types in the environment's datum, using
		// the shared header source; optionT is switched off before the controller wraps it.
		final LibraEnvironment env = initializer;
		final ComponentHolder holder = env.getConfig();
		OnlineRouteSearch search = new OnlineRouteSearch(
			env.getContext(),
			dataAccess,
			null,
			TransportType.ALL,
			env.getDatum()
		);
		search.optionT = false;

		GuidanceRouteController instance = new GuidanceRouteController(search);
		instance.setStarterSetting(holder.trafficSetting);
		instance.setDynamicSetting(holder.dynamicSetting);

		return instance;
	}

	/** ルートシミュレータを生成 */
	@NonNull
	public final PositioningSimulatorBase createRouteDataStore() {
		// The same report flag that selects the positioning path in createPositioning picks the
		// simulator class here.
		final LibraEnvironment env = initializer;
		final ConfigHolder formatter = env.getFormatter();
		final PositioningSimulatorBase instance;

		if (env.getReport().enabled) {
			instance = new PositioningSimulator();
		} else {
			instance = new SimulationNavigator();
		}

		instance.setStarterSetting(formatter.primary);
		instance.setDynamicSetting(formatter.secondary);

		return instance;
	}

	/** 言語の生成 */
	@NonNull
	public abstract com.sysazo.components.texttospeech.Language createSpeechSynthesizer(@NonNull final ShadeRouteParam language);

	/**
	 * The returned value becomes the speech server URL in createTextToSpeech and may be null.
	 */
	@Nullable
	public abstract String getVoiceName(@NonNull final BaseStore routeOptions);

	/**
	 * Called only with TravelMode.WALK in this class.
	 */
	@NonNull
	public abstract com.sysazo.components.texttospeech.TtsSynthesizer.TravelMode createSpeechConfig(@NonNull final TravelMode setting);
}
