package speech;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import java.util.ArrayList;

import media.MediaGuideBase;

/**
 * 音声案内の再生キュー. Guides are queued and played one at a time, in order, on the player's
 * waiter thread with a MediaPlayer: each guide's voice slices (MediaGuideBase#loadVoice) are
 * played back to back. The waiter sleeps on itself while the queue is empty or the player is
 * paused; notify it after queueing.
 */
public class SpeechPlayer {

    /**
     * Owner of the player (the audio focus side).
     */
    public interface Callback {
    }

    public final Context context;
    public final MediaPlayer mediaPlayer;
    public float volume = 1.0f;
    public AudioAttributes audioAttributes;
    public SpeechItemListener itemListener;
    /** 音声案内がオフの間、キューの案内は再生せずに終了させる. */
    public boolean guidanceEnabled = true;
    public final ArrayList<MediaGuideBase> queue = new ArrayList<>();
    /** 再生中(停止後は次の開始まで直前)の案内. */
    public MediaGuideBase current;
    public boolean paused;
    public Waiter waiter;
    /** 停止された案内. Its remaining voice slices are not played. */
    private volatile MediaGuideBase stoppedItem;

    public SpeechPlayer(Context context) {
        this.context = context;
        this.mediaPlayer = new MediaPlayer();
    }

    /**
     * The thread that plays the queue. It ends when the player is released.
     */
    public final class Waiter extends Thread {

        public volatile boolean finished;

        public Waiter() {
            super("SpeechPlayer");
        }

        @Override
        public void run() {
            while (!finished) {
                MediaGuideBase item;
                synchronized (SpeechPlayer.this) {
                    item = paused || queue.isEmpty() ? null : queue.remove(0);
                    if (item != null) {
                        current = item;
                        stoppedItem = null;
                    }
                }
                if (item == null) {
                    synchronized (this) {
                        try {
                            if (!finished && (paused || queue.isEmpty())) {
                                wait();
                            }
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    continue;
                }
                play(item);
            }
        }
    }

    /**
     * Plays one guide to its end (on the waiter thread) and tells its listener.
     */
    public void play(MediaGuideBase item) {
        final SpeechItemListener listener = item.listener != null ? item.listener : itemListener;
        if (listener != null) {
            listener.notifyEvent(item);
        }
        if (guidanceEnabled) {
            for (int i = 0; ; i++) {
                final MediaGuideBase.VoiceFileSlice slice = item.loadVoice(i);
                if (slice == null || waiter == null || waiter.finished || stoppedItem == item) {
                    break;
                }
                playSlice(slice);
            }
        }
        item.cleanup();
        if (listener != null) {
            listener.notifyEndEvent(item);
        }
    }

    private void playSlice(MediaGuideBase.VoiceFileSlice slice) {
        final Object done = new Object();
        try {
            synchronized (mediaPlayer) {
                mediaPlayer.reset();
                if (audioAttributes != null) {
                    mediaPlayer.setAudioAttributes(audioAttributes);
                }
                mediaPlayer.setDataSource(slice.fd, slice.offset, slice.length);
                mediaPlayer.setVolume(volume, volume);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        synchronized (done) {
                            done.notifyAll();
                        }
                    }
                });
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
            synchronized (done) {
                // The slice ends by its completion callback or, at the latest, after its length
                // in bytes read as milliseconds of a 8 kB/s stream.
                done.wait(Math.max(1000L, slice.length / 8));
            }
        } catch (Exception e) {
            // A slice that cannot be played is skipped.
        }
    }

    /**
     * 再生中の音声を止める. The guide stays in current until the next one starts.
     */
    public void stopCurrent() {
        stoppedItem = current;
        synchronized (mediaPlayer) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Starts the waiter if there is none, so the next queued guide plays.
     */
    public synchronized void startNext() {
        if (waiter == null) {
            (waiter = new Waiter()).start();
        }
    }

    /**
     * キューを空にして再生を止める.
     */
    public synchronized void stop() {
        final ArrayList<MediaGuideBase> removed = new ArrayList<>(queue);
        queue.clear();
        stopCurrent();
        for (MediaGuideBase item : removed) {
            item.cleanup();
            final SpeechItemListener listener = item.listener != null ? item.listener : itemListener;
            if (listener != null) {
                listener.notifyEndEvent(item);
            }
        }
    }

    /**
     * Ends the waiter thread and stops playback. The player can be started again with startNext.
     */
    public synchronized void release() {
        final Waiter w = waiter;
        waiter = null;
        if (w != null) {
            w.finished = true;
            synchronized (w) {
                w.notify();
            }
        }
        stopCurrent();
    }
}
