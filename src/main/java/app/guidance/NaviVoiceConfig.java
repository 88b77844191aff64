/*
 * Engine factory that maps app settings onto text-to-speech types. It turns a route language
 * parameter into a speech language, a travel mode into a synthesizer travel mode, and a store into
 * a voice name.
 */
package app.guidance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.store.BaseStore;
import app.store.NamedStore;

public final class NaviVoiceConfig extends AbstractNaviEngineFactory {

	@Override
	@NonNull
	public com.sysazo.components.texttospeech.Language createSpeechSynthesizer(@NonNull ShadeRouteParam param) {
		// Ordinal 1 gives EN_US, and every other ordinal gives JA_JP.
		return param.ordinal() != 1 ?
			com.sysazo.components.texttospeech.Language.JA_JP : com.sysazo.components.texttospeech.Language.EN_US;
	}

	@Override
	@NonNull
	public com.sysazo.components.texttospeech.TtsSynthesizer.TravelMode createSpeechConfig(@NonNull TravelMode mode) {
		// Ordinals 1, 2 and 3 map to walk, bicycle and bike. Ordinal 0 and any other value fall
		// back to car.
		switch (mode.ordinal()) {
		case 1:  return com.sysazo.components.texttospeech.TtsSynthesizer.TravelMode.WALK;
		case 2:  return com.sysazo.components.texttospeech.TtsSynthesizer.TravelMode.BICYCLE;
		case 3:  return com.sysazo.components.texttospeech.TtsSynthesizer.TravelMode.BIKE;
		default: return com.sysazo.components.texttospeech.TtsSynthesizer.TravelMode.CAR;
		}
	}

	@Override
	@Nullable
	public String getVoiceName(@NonNull BaseStore store) {
		// Only a NamedStore carries a label. Any other store, and null, gives null.
		if (store instanceof NamedStore) {
			return ((NamedStore)store).label;
		} else {
			return null;
		}
	}

	public NaviVoiceConfig(LibraEnvironment environment) {
		super(environment);
	}
}
