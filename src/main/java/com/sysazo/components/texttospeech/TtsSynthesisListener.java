package com.sysazo.components.texttospeech;

/**
 * Told when a speech synthesis request ends: onSuccess once the audio is in the cache, otherwise
 * onFailure. SynthesisResult says why a request was refused or failed.
 */
public interface TtsSynthesisListener {

    /** Result of a synthesis request. */
    enum SynthesisResult {
        SynthesizeSuccess,
        SynthesizeFailedUnInitialized,
        SynthesizeFailedUnsupportedLanguage,
        SynthesizeFailedInvalidParam,
        SynthesizeFailedUndefinedUrl,
        SynthesizeFailedServerErrorInterval,
        SynthesizeFailedRequested
    }

    void onSuccess();

    void onFailure();
}
