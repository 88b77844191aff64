package speech;

import media.MediaGuideBase;

/**
 * Told by the speech player when a queued guide starts and when it is done (played, skipped or
 * taken off the queue).
 */
public interface SpeechItemListener {

    void notifyEvent(MediaGuideBase item);

    void notifyEndEvent(MediaGuideBase item);
}
