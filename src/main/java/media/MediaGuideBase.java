package media;

import java.io.FileDescriptor;
import java.util.ArrayList;

import app.guidance.AudioFocusController;
import speech.SpeechItemListener;

/**
 * 音声案内メディアガイドの基底クラス.
 * One item of voice guidance queued on the speech player: its priority, vibration pattern, the
 * voice keys or sources it plays, and the controller/listener told when it starts and ends.
 */
public abstract class MediaGuideBase {

    /**
     * メディアガイドの再生優先度
     */
    public enum MediaPriority {
        MEDIA_PRIORITY_FORCE,
        MEDIA_PRIORITY_FORCE_LOW,
        MEDIA_PRIORITY_NORMAL,
        MEDIA_PRIORITY_WAIT,
        MEDIA_PRIORITY_SKIP_LOW
    }

    /**
     * 音声ファイル内の再生範囲.
     */
    public static class VoiceFileSlice {
        public final FileDescriptor fd;
        public final long offset;
        public final long length;

        public VoiceFileSlice(FileDescriptor fd, long offset, long length) {
            this.fd = fd;
            this.offset = offset;
            this.length = length;
        }
    }

    /** ガイドの種別 (1: 案内音声). */
    public int type;
    public int mediaType;
    /** 再生フラグの種別 (SpeechFlags.flagsOf). */
    public int kind;
    public MediaPriority priority = MediaPriority.MEDIA_PRIORITY_NORMAL;
    public MediaPriority mediaPriority = MediaPriority.MEDIA_PRIORITY_NORMAL;
    public int vibPattern;
    public int vibratePattern;
    public Object mediaResource;

    /** 再生する音声キー. */
    public final ArrayList<Integer> keyList = new ArrayList<>();
    /** 再生する音源 (合成音声のパラメータなど). */
    public final ArrayList<Object> sources = new ArrayList<>();

    public AudioFocusController controller;
    public SpeechItemListener listener;

    /**
     * 指定位置の音声を返す. 取得できない場合はnull.
     */
    public VoiceFileSlice loadVoice(int index) {
        return createSource(index);
    }

    /**
     * 指定位置の音源を生成する. 取得できない場合はnull.
     */
    public VoiceFileSlice createSource(int index) {
        return null;
    }

    /**
     * 指定位置のキーを返す. 範囲外の場合は-1.
     */
    public int getKey(int index) {
        return index < keyList.size() ? keyList.get(index) : -1;
    }

    /**
     * 指定位置の音源のサイズ. 不明な場合は-1.
     */
    public int getSize(int index) {
        return -1;
    }

    /**
     * 再生後の後片付け.
     */
    public void cleanup() {
    }

    /**
     * 保持している資源を解放する.
     */
    public void release() {
        cleanup();
    }
}
