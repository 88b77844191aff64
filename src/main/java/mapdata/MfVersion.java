/*
 * Parses and holds a map-data version string split on hyphens or NUL characters. The pieces fill,
 * in order, product, variant and check byte arrays, then the build, release and patch numbers. The
 * no-argument constructor sets every field to -1 plus a default string. The string constructor and
 * setVersion go through parseVersion. isValid reports whether the check bytes exist and no number
 * is -1.
 */
package mapdata;

import app.util.device.Logger2;

public final class MfVersion {

    public byte[] productCode;		// 4バイト
    public byte[] variantCode;		// 5バイト
    public byte[] checkBytes;		// 4バイト
    public short buildNumber;		// 4バイト
    public byte releaseNumber;		// 2バイト
    public byte patchLevel;		// 2バイト
    public String versionString;

    public MfVersion() {
        this.productCode = null;
        this.variantCode = null;
        this.checkBytes = null;
        this.buildNumber = 0;
        this.releaseNumber = 0;
        this.patchLevel = 0;
        this.versionString = null;
        this.productCode = new byte[4];
        for (int i = 0; i < 4; ++i) {
            this.productCode[i] = -1;
        }
        this.variantCode = new byte[5];
        for (int i = 0; i < 5; ++i) {
            this.variantCode[i] = -1;
        }
        this.checkBytes = new byte[4];
        for (int i = 0; i < 4; ++i) {
            this.checkBytes[i] = -1;
        }
        this.buildNumber = -1;
        this.releaseNumber = -1;
        this.patchLevel = -1;
        this.versionString = new String("0001-06001-ZEN_-1210-01-01");
    }

    public MfVersion(final String version) {
        this.productCode = null;
        this.variantCode = null;
        this.checkBytes = null;
        this.buildNumber = 0;
        this.releaseNumber = 0;
        this.patchLevel = 0;
        this.versionString = null;
        // The boolean result is ignored here, so callers need isValid to learn whether parsing
        // succeeded.
        this.parseVersion(version);
    }

    /**
     * productCode and variantCode play no part in validity; only checkBytes is null-checked.
     */
    public final boolean isValid() {
        boolean result = true;
        if (this.checkBytes == null) {
            result = false;
        } else if (-1 == this.buildNumber) {
            result = false;
        } else if (-1 == this.releaseNumber) {
            result = false;
        } else if (-1 == this.patchLevel) {
            result = false;
        }
        return result;
    }

    public final void setVersion(final String version) {
        Logger2.debug("MfVersion", "setVersion(" + version + ")");
        this.parseVersion(version);
    }

    public final boolean parseVersion(final String text) {
        boolean result = true;
        String[] array = null;
        if (text == null) {
            return false;
        }
        // Example: the default string splits into 0001, 06001, ZEN_, 1210, 01 and 01. That gives
        // checkBytes "ZEN " with the underscore turned into a space, build 1210, release 1 and
        // patch 1.
        array = text.split("-|\\x00");
        int index = 0;
        for (final String splitText : array) {
            switch (index) {
                case 0: {
                    this.productCode = splitText.getBytes();
                    break;
                }
                case 1: {
                    this.variantCode = splitText.getBytes();
                    break;
                }
                case 2: {
                    final byte[] splitTextBytes = splitText.getBytes();
                    for (int i = 0; i < splitTextBytes.length; ++i) {
                        if (splitTextBytes[i] == '_') {
                            splitTextBytes[i] = ' ';
                        }
                    }
                    this.checkBytes = splitTextBytes;
                    break;
                }
                case 3: {
                    // Short.parseShort and Byte.parseByte throw NumberFormatException for
                    // non-numeric or out-of-range text, such as a release above 127. This method
                    // does not catch it.
                    this.buildNumber = Short.parseShort(splitText);
                    break;
                }
                case 4: {
                    this.releaseNumber = Byte.parseByte(splitText);
                    break;
                }
                case 5: {
                    this.patchLevel = Byte.parseByte(splitText);
                    break;
                }
            }
            ++index;
            // A seventh piece returns false at once: the fields already parsed stay set, and
            // versionString keeps its old value.
            if (6 < index) {
                return false;
            }
        }
        if (!this.isValid()) {
            result = false;
        } else {
            // versionString changes only when the parsed fields pass isValid.
            this.versionString = new String(text);
        }
        return result;
    }
}
