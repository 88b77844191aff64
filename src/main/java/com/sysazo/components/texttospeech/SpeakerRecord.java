/*
 * Serializable pair of a speaker id and its revision, both defaulting to zero.
 */
package com.sysazo.components.texttospeech;

import java.io.Serializable;

public final class SpeakerRecord implements Serializable {
    public int speaker = 0;
    public int revision = 0;
}
