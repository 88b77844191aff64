/*
 * Connects a SpeechPlayer and the system AudioManager for spoken guidance, and registers itself as
 * the player's item listener. setDynamicSetting pushes volume, audio attributes, the focus flag
 * and the TTS gain into the player and the engine. getDynamicSetting writes the engine's live gain
 * back before returning a new AudioSetting. Item events reach the listener, which must be a
 * LibraNotifier, as actions dispatched on its service. focusLock guards focusGranted,
 * focusRequested and focusRequest for both settings updates and abandonFocus.
 */
package app.guidance;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import androidx.annotation.NonNull;

import com.sysazo.components.texttospeech.TtsSynthesizer;
import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

import java.lang.reflect.Method;

import settings.AudioSetting;
import settings.StarterSettingB;
import settings.SettingsProvider;
import media.MediaGuideBase;
import speech.SpeechFlags;
import speech.SpeechItemListener;
import speech.SpeechPlayer;

public final class AudioFocusController implements
        SettingsProvider,
        SpeechItemListener,
        SpeechPlayer.Callback {
    public interface Listener {
    }

    public final SpeechPlayer player;
    public final AudioManager audioManager;
    public final Context context;
    public final Object focusLock = new Object();
    public final TtsSynthesizer speechEngine;
    /**
     * Taken from the setting's muted flag. abandonFocus acts only while it is true, whereas
     * setDynamicSetting abandons focus when it becomes false.
     */
    public boolean focusGranted;
    public boolean focusRequested;
    public AudioAttributes audioAttributes = null;
    public AudioFocusRequest focusRequest = null;
    public AudioSetting dynamicSetting;
    public Listener listener;

    public AudioFocusController(@NonNull Context ctx) {
        context = ctx;
        player = new SpeechPlayer(ctx);
        player.itemListener = this;
        audioManager = ((AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE));
        speechEngine = TtsSynthesizer.INSTANCE;
    }

    @NonNull
    @Override
    public AbsLibraStarterSetting getStarterSetting() {
        return new StarterSettingB(0);
    }

    @Override
    public void setDynamicSetting(@NonNull AbsLibraDynamicSetting setting) {
        // A setting of any type other than AudioSetting fails this cast.
        AudioSetting s = dynamicSetting = new AudioSetting((AudioSetting) setting);
        float v = s.volume;
        player.volume = v;
        player.mediaPlayer.setVolume(v, v);
        audioAttributes = dynamicSetting.attributes;
        player.audioAttributes = audioAttributes;
        synchronized (focusLock) {
            focusGranted = s.muted;

            if (!focusGranted) {
                if (focusRequested) {
                    AudioFocusRequest request = focusRequest;
                    // Prefers the request-based abandon when a request is held. A result of 0,
                    // which is AudioManager's failed code, or having no request at all falls back
                    // to abandonAudioFocus(null).
                    int i = (request == null) ? 0 : audioManager.abandonAudioFocusRequest(request);

                    if (i == 0) {
                        audioManager.abandonAudioFocus(null);
                    }

                    focusRequest = null;
                    focusRequested = false;
                }
            }
        }
        TtsSynthesizer engine = speechEngine;
        float amplification = dynamicSetting.speed;
        // The gain is applied only if the engine is initialized and the value lies in 1.0 to 10.0
        // inclusive; a value of 0.5 or 12 keeps the old gain.
        if (engine.isInitialized() && 1.0 <= amplification && amplification <= 10.0F) {
            engine.volumeGain = amplification;
        }
    }

    @Override
    public void setStarterSetting(@NonNull AbsLibraStarterSetting setting) {
        StarterSettingB s = (StarterSettingB) setting;
    }

    @NonNull
    @Override
    public AbsLibraDynamicSetting getDynamicSetting() {
        AudioSetting s = dynamicSetting;
        float f = speechEngine.volumeGain;
        // If the engine's gain differs from the stored speed, the setter is found by reflection
        // and called with the engine's value, so the result reports the gain in use. Any
        // reflection failure is ignored and the old value stays.
        if (s.speed != f) {
            try {
                final Class[] T = {float.class};
                final Method m = AudioSetting.class.getMethod("setVoiceDataVolumeAmplification", T);
                if (m != null) {
                    m.invoke(s, f);
                }
            } catch (Exception ignored) {
            }
        }
        return new AudioSetting(dynamicSetting);
    }

    /**
     * Dropped when no listener is set; otherwise sent as a SetLibrarySourceAction, while end
     * events below go out as a SetSecondarySourceAction.
     */
    public void notifyEvent(@NonNull MediaGuideBase item) {
        if (listener != null) {
            LibraNotifier notifier = (LibraNotifier) listener;
            LibraServiceBase.dispatch(notifier.service, new SetLibrarySourceAction(item));
        }
    }

    public void notifyEndEvent(@NonNull MediaGuideBase g) {
        if (listener != null) {
            LibraNotifier notifier = (LibraNotifier) listener;
            LibraServiceBase.dispatch(notifier.service, new SetSecondarySourceAction(g));
        }
    }

    /**
     * Does nothing unless focus is both granted and requested, and both are checked under
     * focusLock.
     */
    public void abandonFocus() {
        synchronized (focusLock) {
            if (focusGranted) {
                if (!focusRequested) {
                    return;
                }
                AudioFocusRequest request = focusRequest;
                if (((request == null) ? 0 : audioManager.abandonAudioFocusRequest(request)) == 0) {
                    audioManager.abandonAudioFocus(null);
                }
                focusRequest = null;
                focusRequested = false;
            }
        }
    }

    /**
     * Under the player's monitor, removes each queued item whose kind flags have bit 0 set and
     * notifies that item's listener. The index steps back after each removal so the following item
     * is not skipped. A playing item with that bit is stopped, the player is unpaused and
     * advanced, and its waiter is woken; an exception there releases the player. Focus is
     * abandoned afterwards, outside the player lock.
     */
    public void releaseFocusAndStop() {
        final SpeechPlayer p = player;
        synchronized (p) {
            for (int i = 0; i < p.queue.size(); ++i) {
                MediaGuideBase item = p.queue.get(i);
                int f = SpeechFlags.flagsOf(item.kind);
                if ((f & 1) != 0) {
                    p.queue.remove(i);
                    --i;
                    SpeechItemListener listener = item.listener;
                    if (listener != null) {
                        listener.notifyEvent(item);
                    }
                }
            }
            MediaGuideBase item = p.current;
            if (item != null) {
                int f = SpeechFlags.flagsOf(item.kind);
                if ((f & 1) != 0) {
                    p.stopCurrent();
                    item = p.current;
                    SpeechItemListener listener = item.listener;
                    if (listener != null) {
                        listener.notifyEvent(item);
                    }
                    p.paused = false;
                    p.startNext();
                    try {
                        synchronized (p.waiter) {
                            SpeechPlayer.Waiter w = p.waiter;
                            if (w != null) w.notify();
                        }
                    } catch (Exception exception) {
                        p.release();
                    }
                }
            }
        }
        abandonFocus();
    }

    /**
     * Stops the speech player's thread and gives up the audio focus.
     */
    public void release() {
        player.release();
        abandonFocus();
    }
}
