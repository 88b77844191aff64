/*
 * Builds a LibraContext from a LibraEnvironment. It creates the context with an online route
 * search configuration, then fills its fields with component handlers by reflection. Those
 * components come from the environment's delegate, new request and voice queues, a state manager
 * and a NaviVoiceConfig factory. It then sets the guidance language from the speech engine's last
 * language. If wiring fails, the context is released and the error is rethrown. injectComponent
 * puts each component into the first declared LibraContext field whose type accepts it.
 */
package app.guidance;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.routesearch.guidance.NTGuideLanguage;
import com.sysazo.libra.core.LibraContext;

import logging.AppLog;

import app.error.WrappedException;

import voice.VoicePlaybackRequestQueue;

import route.guidance.RequestQueue;

import registry.SensorRegistry;

import java.lang.reflect.Field;

public final class LibraContextFactory {

	@NonNull
	public static LibraContext createContext(@NonNull LibraEnvironment env) {
		LibraContext instance;

		RouteSearchMode mode = RouteSearchMode.ONLINE;
		env.getPreferences();
		RouteSearchConfig route = new RouteSearchConfig(mode);
		{
			Context context = env.getContext();
			instance = new LibraContext(context, route);
		}
		NaviVoiceConfig nav = null;

		// Injection order matters: the language step after this block reads the voice playback
		// handler, route search handler and navigation handler, so those must already be injected.
		try {
			injectComponent(instance, env.getDelegate());
			injectComponent(instance, new RequestQueue(instance));
			injectComponent(instance, new VoicePlaybackRequestQueue(instance));
			injectComponent(instance, new LibraStateManager(instance));

			nav = new NaviVoiceConfig(env);
			injectComponent(instance, nav.createTextToSpeech());
			injectComponent(instance, nav.createRouteSearch());
			injectComponent(instance, nav.createRouteDataStore());
			injectComponent(instance, nav.getGuidanceSettings());
			injectComponent(instance, nav.createGuidanceEngine());
			// The shared SensorRegistry is created here if nothing has set it yet, so
			// ListenerRegistration always gets a non-null registry.
			if (SensorRegistry.instance == null) {
				SensorRegistry.instance = new SensorRegistry();
			}
			injectComponent(instance, new ListenerRegistration(SensorRegistry.instance));
			injectComponent(instance, nav.createPositioning());
			injectComponent(instance, nav.createNavigationService());
		} catch (WrappedException e) {
			instance.release();
			AppLog.error(LOG_TAG, "createLibraContext(): Create component handlers error", e);
			throw e;
		} finally {
			if (nav != null) {
				NTFileAccessor accessor = nav.mapAccessor;
				if (accessor != null) {
					accessor.close();
				}
			}
		}

		com.sysazo.components.texttospeech.Language language =
			instance.getVoicePlaybackHandler().speechEngine.getLastLanguage();
		ShadeRouteParam param = ShadeRouteParam.JA_JP;
		// A speech language with ordinal 1 selects EN_US. A null language or any other ordinal
		// keeps JA_JP.
		if (language != null && language.ordinal() == 1) {
			param = ShadeRouteParam.EN_US;
		}

		instance.touchResources();

		// The same language choice goes to the route search engine and, as a language code, to the
		// guidance engine, so both use one language.
		NTGuideLanguage lang = param.ordinal() != 1 ? NTGuideLanguage.JA_JP : NTGuideLanguage.EN_US;
		instance.getRouteSearchHandler().searchEngine.carWithCatResType = lang;
		com.sysazo.components.navi.navigation.LocationSource locationSource = instance.getNavigationHandler().navigation;
		lang = param.ordinal() != 1 ? NTGuideLanguage.JA_JP : NTGuideLanguage.EN_US;
		locationSource.guidanceEngine.setGuideLanguage(lang.getLanguageCode());
		return instance;
	}

	// Stores the component in the first LibraContext field whose type accepts it
	public static void injectComponent(@NonNull LibraContext parent, @Nullable Object child) {
		// A null component is skipped, and the matching field keeps its current value.
		if (child == null) return;
		try {
			// Only fields declared directly on LibraContext are searched, and a component that
			// matches no field is not stored. Any reflection error is wrapped in a
			// WrappedException.
			Field[] fields = LibraContext.class.getDeclaredFields();
			for(Field field : fields) {
				if (field.getType().isInstance(child)) {
					field.setAccessible(true);
					field.set(parent, child);
					break;
				}
			}
		} catch (Exception e) {
			throw new WrappedException(e);
		}
	}

	public static final String LOG_TAG = AppLog.tagOf(LibraContextFactory.class);
}
