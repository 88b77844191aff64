package com.sysazo.components.map3.render.ndk;

/**
 * 暗号化データの鍵の導出(NvShared).<br>
 * Turns a data identifier (a meta version's identifier, a basic-auth password) into the key the
 * map data is encrypted with.
 */
public final class NTNvDigestUtil {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private NTNvDigestUtil() {
    }

    /**
     * @param identifier 識別子
     * @return 鍵
     */
    public static String encrypt(String identifier) {
        return ndkEncrypt(identifier);
    }

    private static native String ndkEncrypt(String identifier);
}
